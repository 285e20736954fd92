/*
 * Signs in with Google from the login screen: the SignInHubActivity takes an account e-mail
 * (text1) and a display name (text2) and confirms with button1 or cancels with button2. The first
 * test carries a new user through InitProfileActivity to MainActivity. It then logs out over the
 * event bus and signs in again by tapping the remembered account, expecting the same customer id
 * and a third-party link on the server. The cancel test checks that no session or channel is
 * stored.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.room.model.LoginState2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign in with Google on its sign-in screen, then the server's login. */
public class GoogleSignInTest extends LoginScreensBase {

    @Before
    public void consentGiven() {
        SpStorage.getInstance().putBoolean("app_privacy", true);
    }

    @Test
    public void newGoogleUserCompletesTheProfileAndNextTimeGoesStraightToMain() {
        LoginActivity login = openLogin();

        Activity google = pressGoogle(login);
        type(google, android.R.id.text1, "amy@example.com");
        type(google, android.R.id.text2, "Amy Lee");
        click(google, android.R.id.button1);
        Activity top = follow();

        assertTrue(top instanceof InitProfileActivity);
        Intent intent = top.getIntent();
        // For Google the channel is 6, both in the intent and in the channel_type preference.
        assertEquals(6, intent.getIntExtra("channelType", 0));
        String unionId = intent.getStringExtra("unionId");
        assertFalse(unionId.isEmpty());
        assertEquals("Amy Lee", intent.getStringExtra("loginName"));
        assertEquals(6, SpStorage.getInstance().prefs.getInt("channel_type", 0));
        InitProfileActivity profile = (InitProfileActivity) top;
        // A gender has to be picked before OK opens the birthday picker; the picker's button
        // labelled login_birthday_ok then accepts the preset date.
        click(profile, R.id.iv_female);
        click(profile, R.id.sbtn_ok);
        tap(profile.datePicker.dialog.getWindow().getDecorView(), profile.getString(R.string.login_birthday_ok));
        assertTrue(follow() instanceof MainActivity);
        // The customer id is kept so the second sign-in can prove that it reaches the same
        // account.
        String customerId = AppUtils.accessId;

        // logged out, the same account is picked from the accounts this device knows
        EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(false));
        settle();
        login = (LoginActivity) follow();
        google = pressGoogle(login);
        // This time the sign-in screen lists the known account, so tapping the row with that text
        // is enough.
        tap(google.getWindow().getDecorView(), "amy@example.com");

        assertTrue(follow() instanceof MainActivity);
        assertEquals(customerId, AppUtils.accessId);
        // The server records the link as the channel, a colon and the unionId, here "6:" followed
        // by the id from the first sign-in.
        assertEquals("6:" + unionId, server.accounts().byId(customerId).thirdParty.get(0));
    }

    @Test
    public void cancelledGoogleSignInStaysOnTheLoginScreen() {
        LoginActivity login = openLogin();

        Activity google = pressGoogle(login);
        click(google, android.R.id.button2);

        assertEquals(login, follow());
        assertEquals("", AppUtils.accessId);
        // Cancelling leaves channel_type unset, so the read falls back to its default of 0.
        assertEquals(0, SpStorage.getInstance().prefs.getInt("channel_type", 0));
    }

    private LoginActivity openLogin() {
        launch(SplashActivity.class);
        return (LoginActivity) follow();
    }

    private Activity pressGoogle(LoginActivity login) {
        click(login, R.id.srl_google);
        Activity google = follow();
        // This fails at once if the button opened any other screen than Google's
        // SignInHubActivity.
        assertTrue(google instanceof SignInHubActivity);
        return google;
    }
}
