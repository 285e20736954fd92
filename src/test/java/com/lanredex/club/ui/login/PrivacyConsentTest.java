/*
 * Drives the login screen's first-start privacy popup under Robolectric, using the shared test
 * base's launch, follow, click and settle helpers and its fake server. Each test starts from a
 * fresh install state, opens the app from the splash or login screen, and then agrees, exits,
 * presses back or taps the policy link. Agreeing is checked against the stored consent flag, the
 * device id, the server's install count, the install data it returned and the sign-in clients.
 * Exiting and back are checked to leave all of these untouched.
 */
package com.lanredex.club.ui.login;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanredex.club.AppTestBase;
import com.lanredex.club.R;
import com.lanredex.club.ui.SplashActivity;
import com.lanredex.club.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import app.install.SdkCore;
import setup.InstallState;
import util.InstallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy consent on first start, and what agreeing to it starts. */
public class PrivacyConsentTest extends AppTestBase {

    /**
     * The same key is passed to addLinkVisit and to inits, so both refer to one app on the fake
     * server.
     */
    private static final String APP_KEY = "lanredex0club";

    /**
     * Runs before every test, because static state outlives a single test in the same JVM: a
     * previous agree would otherwise leave InstallState.initialized true and break the exit test's
     * check.
     */
    @Before
    public void newInstall() throws Exception {
        // the install SDK's state is per process: start it as a fresh install
        InstallState.initialized = false;
        // The singleton field is private, so it is cleared through reflection; a static field is
        // set with a null target object.
        Field core = SdkCore.class.getDeclaredField("instance");
        core.setAccessible(true);
        core.set(null, null);
        InstallManager.Holder.INSTANCE.listener = null;
        // Clearing installData also lets awaitInstallData wait for the value this test's consent
        // produces rather than one left over from an earlier test.
        InstallManager.Holder.INSTANCE.installData = null;
    }

    @Test
    public void agreeStoresConsentAndRunsTheConsentWork() {
        // Registers a visit from this device model carrying a channel and data, so the install SDK
        // that consent starts can match it; the channel and data assertions below read them back.
        server.installs().addLinkVisit(APP_KEY, android.os.Build.MODEL, "guild", "inviteCode=4711");
        // A first-time user is forwarded from splash to login, where the popup is already showing.
        launch(SplashActivity.class);
        LoginActivity login = (LoginActivity) follow();
        TextView text = login.findViewById(R.id.tv_privacy_all);
        assertTrue(text.getText().toString().contains("Privacy Policy"));

        click(login, R.id.btn_agree);
        // Install data comes back asynchronously, so the test polls for it before asserting.
        awaitInstallData();

        assertNull(login.findViewById(R.id.tv_privacy_all));
        assertTrue(SpStorage.getInstance().prefs.getBoolean("app_privacy", false));
        assertFalse(AppUtils.deviceId.isEmpty());
        // Exactly one initialisation: agreeing must start the install SDK once, not once per step.
        assertEquals(1, server.installs().inits(APP_KEY));
        assertEquals("guild", InstallManager.Holder.INSTANCE.installData.getChannel());
        assertEquals("inviteCode=4711", InstallManager.Holder.INSTANCE.installData.getData());
        assertNotNull(login.googleSignInClient);
        assertNotNull(login.callbackManager);

        // the consent is kept: the next visit asks no more
        LoginActivity again = launch(LoginActivity.class);
        assertNull(again.findViewById(R.id.tv_privacy_all));
        assertNotNull(again.googleSignInClient);
    }

    @Test
    public void exitOnlyClosesThePopup() {
        launch(SplashActivity.class);
        LoginActivity login = (LoginActivity) follow();

        click(login, R.id.btn_exit);

        assertNull(login.findViewById(R.id.tv_privacy_all));
        assertFalse(SpStorage.getInstance().prefs.getBoolean("app_privacy", false));
        assertFalse(InstallState.initialized);
        assertNull(login.googleSignInClient);
        assertNull(login.callbackManager);
        // follow returning the same activity means that exiting started no new screen.
        assertSame(login, follow());
    }

    @Test
    public void backDoesNotCloseThePopup() {
        LoginActivity login = launch(LoginActivity.class);

        login.getOnBackPressedDispatcher().onBackPressed();
        // settle runs the work the back press queued before the popup is checked.
        settle();

        assertNotNull(login.findViewById(R.id.tv_privacy_all));
        assertFalse(login.isFinishing());
    }

    @Test
    public void privacyPolicyLinkOpensThePageInTheWebScreen() {
        LoginActivity login = launch(LoginActivity.class);
        TextView text = login.findViewById(R.id.tv_privacy_all);
        Spanned spanned = (Spanned) text.getText();
        String policy = login.getString(R.string.ir);
        // Locates the policy text inside the full popup text so that only the span covering it is
        // fetched; exactly one clickable span must lie over it.
        int at = spanned.toString().indexOf(policy);
        ClickableSpan[] spans = spanned.getSpans(at, at + policy.length(), ClickableSpan.class);
        assertEquals(1, spans.length);

        spans[0].onClick(text);
        WebViewActivity page = (WebViewActivity) follow();

        assertEquals(login.getString(R.string.r7), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_layout)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://portal.example/#/other/privacyPolicy?language=en", url); // another host: no login
    }

    /**
     * Gives up after 100 settle rounds and returns quietly; the assertions that follow then report
     * the missing data.
     */
    private void awaitInstallData() {
        for (int i = 0; i < 100 && InstallManager.Holder.INSTANCE.installData == null; i++) {
            settle();
        }
    }
}
