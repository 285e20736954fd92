package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.lanredex.club.AppTestBase;
import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: sign in with Google, then the server's login. */
public class GoogleSignInTest extends AppTestBase {

    @Before
    public void consentGiven() {
        SpStorage.getInstance().putBoolean("app_privacy", true);
    }

    @Test
    public void newGoogleUserGoesOnToCompleteTheProfile() {
        LoginActivity login = openLogin();

        signInWithGoogle(login, Activity.RESULT_OK, account("117000000000000000001", "Amy Lee"));
        Activity top = follow();

        assertTrue(top instanceof InitProfileActivity);
        Intent intent = top.getIntent();
        assertEquals(6, intent.getIntExtra("channelType", 0));
        assertEquals("117000000000000000001", intent.getStringExtra("unionId"));
        assertEquals("Amy Lee", intent.getStringExtra("loginName"));
        assertEquals(6, SpStorage.getInstance().prefs.getInt("channel_type", 0));
    }

    @Test
    public void knownGoogleUserIsSignedInAndGoesToMain() {
        Accounts.User user = server.accounts().create();
        user.thirdParty.add("6:117000000000000000002");
        user.nickName = "Ben";
        user.profileComplete = true;
        LoginActivity login = openLogin();

        signInWithGoogle(login, Activity.RESULT_OK, account("117000000000000000002", "Ben"));

        assertTrue(follow() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals(user.customerId, AppUtils.accessId);
        assertFalse(AppUtils.accessToken.isEmpty());
    }

    @Test
    public void cancelledGoogleSignInStaysOnTheLoginScreen() {
        LoginActivity login = openLogin();

        signInWithGoogle(login, Activity.RESULT_CANCELED, null);

        assertEquals(login, follow());
        assertEquals("", AppUtils.accessId);
    }

    private LoginActivity openLogin() {
        launch(SplashActivity.class);
        return (LoginActivity) follow();
    }

    /** Taps Google and answers as Google's sign-in screen does: the account, or a cancel. */
    private void signInWithGoogle(LoginActivity login, int resultCode, GoogleSignInAccount account) {
        click(login, R.id.srl_google);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(18, started.requestCode);
        Intent result = new Intent();
        if (account != null) {
            result.putExtra("googleSignInAccount", account);
            result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            result.putExtra("googleSignInStatus", Status.RESULT_CANCELED);
        }
        shadowOf(login).receiveResult(started.intent, resultCode, result);
        settle();
    }

    /** An account as Google's sign-in gives it (id, ID token, e-mail, name). */
    private static GoogleSignInAccount account(String id, String name) {
        return GoogleSignInAccount.zaa(id, "id-token-" + id, id + "@gmail.example", name, name, null, null,
                Long.MAX_VALUE / 2000, id, new HashSet<>());
    }
}
