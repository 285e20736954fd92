/*
 * Drives the login screen's Facebook button from a splash start, checking which screen follow()
 * then shows and what the intent, the stored preferences and AppUtils.accessId hold. Each test
 * stores the app_privacy consent first, because the login screen builds its sign-in clients once
 * consent is stored, and then reaches LoginActivity through openLogin.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookActivity;
import com.lanredex.club.AppTestBase;
import com.lanredex.club.R;
import com.lanredex.club.ui.SplashActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Before;
import org.junit.Test;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign in with Facebook, its Graph profile, then the server's login. */
public class FacebookSignInTest extends AppTestBase {

    @Before
    public void consentGiven() {
        SpStorage.getInstance().putBoolean("app_privacy", true);
    }

    @Test
    public void facebookLoginTakesTheProfileToTheServerLogin() {
        LoginActivity login = openLogin();

        click(login, R.id.srl_facebook);
        Activity facebook = follow();
        assertTrue(facebook instanceof FacebookActivity);
        type(facebook, android.R.id.edit, "Carla Diaz");
        click(facebook, android.R.id.button1);
        Activity top = follow();

        assertTrue(top instanceof InitProfileActivity);
        Intent intent = top.getIntent();
        // The value 5 must appear both in the intent's channelType and in the stored channel_type
        // preference; reading both with a default of 0 makes a missing value fail.
        assertEquals(5, intent.getIntExtra("channelType", 0));
        // unionId comes from the provider's profile, so only its presence is checked, while
        // loginName must carry the typed name unchanged.
        assertFalse(intent.getStringExtra("unionId").isEmpty());
        assertEquals("Carla Diaz", intent.getStringExtra("loginName"));
        assertEquals(5, SpStorage.getInstance().prefs.getInt("channel_type", 0));
    }

    @Test
    public void cancelledFacebookLoginStaysOnTheLoginScreen() {
        LoginActivity login = openLogin();

        click(login, R.id.srl_facebook);
        Activity facebook = follow();
        click(facebook, android.R.id.button2);

        // button2 cancels, so the same LoginActivity instance is on top again and an empty
        // accessId shows that no session was made.
        assertEquals(login, follow());
        assertEquals("", AppUtils.accessId);
    }

    @Test
    public void serverUnreachableShowsTheErrorAndStays() {
        LoginActivity login = openLogin();
        // Stopping the server before the click makes the server login fail only after Facebook has
        // already returned a profile.
        server.stop();

        click(login, R.id.srl_facebook);
        Activity facebook = follow();
        type(facebook, android.R.id.edit, "Dan");
        click(facebook, android.R.id.button1);

        assertEquals(login, follow());
        ConfirmPopupView message = shownMessage(login);
        assertNotNull(message);
        assertFalse(message.content.toString().isEmpty());
        // The server is started again on the same PORT so the shared field holds a running server.
        server = BackendServer.start(PORT);
    }

    /**
     * Walks the decor view's direct children from first to last and returns the first
     * ConfirmPopupView that reports itself shown, or null when there is none.
     */
    private static ConfirmPopupView shownMessage(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof ConfirmPopupView && ((ConfirmPopupView) child).isShow()) {
                return (ConfirmPopupView) child;
            }
        }
        return null;
    }

    private LoginActivity openLogin() {
        launch(SplashActivity.class);
        return (LoginActivity) follow();
    }
}
