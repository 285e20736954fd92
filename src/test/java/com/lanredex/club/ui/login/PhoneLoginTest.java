/*
 * Logs in on PhoneLoginActivity, whose "type" extra selects the field: with 4 the test types a
 * phone after the +86 code, and with 15 an e-mail address. The tests cover a successful login with
 * a stored session, an account without a profile being sent to InitProfileActivity, input the app
 * rejects itself with toasts, and a server rejection shown in a popup.
 */
package com.lanredex.club.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.billing2.AppUtils;
import backend.Accounts;

/** Log in with phone or e-mail and a password. */
public class PhoneLoginTest extends LoginScreensBase {

    @Test
    public void logsInWithPhoneAndOpensTheMainScreen() {
        Accounts.User user = account("13800000011", "secret1", true);
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        assertEquals("+86", text(login, R.id.tv_country_code));

        type(login, R.id.edt_phone, "13800000011");
        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.tv_login);

        assertTrue(follow() instanceof MainActivity);
        // The login screen finishes once MainActivity opens, so Back cannot return to it.
        assertTrue(login.isFinishing());
        assertEquals(user.customerId, AppUtils.accessId);
        // the session is stored: a new start restores it
        AppUtils.accessId = "";
        AppUtils.loadLoginToken();
        assertEquals(user.customerId, AppUtils.accessId);
    }

    @Test
    public void anAccountWithoutProfileGoesOnToCompleteIt() {
        // The account gets only an e-mail and a password hash, so its profile is left incomplete
        // and the login must route to completion.
        Accounts.User user = server.accounts().create();
        user.email = "ann@example.com";
        user.password = app.billing2.FileMd5Util.md5("secret1");
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 15));

        type(login, R.id.edt_phone, "ann@example.com");
        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.tv_login);

        Activity top = follow();
        assertTrue(top instanceof InitProfileActivity);
        // The channel type 15 and the e-mail as unionId are passed on, and accessToken stays empty
        // until the profile is done.
        assertEquals(15, ((InitProfileActivity) top).channelType);
        assertEquals("ann@example.com", ((InitProfileActivity) top).unionId);
        assertEquals("", AppUtils.accessToken);
    }

    @Test
    public void badInputGetsTheAppsOwnMessagesAndNoRequest() {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        // The checks run in order: an empty phone and "2380000001" both give toast ew, while a
        // valid phone with the password "abc" gives hv.
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.ew), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "2380000001");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.ew), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "13800000012");
        type(login, R.id.edt_pwd, "abc");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.hv), ShadowToast.getTextOfLatestToast());

        PhoneLoginActivity byEmail = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 15));
        type(byEmail, R.id.edt_phone, "ann@example");
        type(byEmail, R.id.edt_pwd, "secret1");
        click(byEmail, R.id.tv_login);
        // An address without a dot after the @ gets toast l0 on the e-mail screen.
        assertEquals(byEmail.getString(R.string.l0), ShadowToast.getTextOfLatestToast());
        // No popup on either screen means no server reply was shown, which supports that none of
        // this input reached the server.
        assertNull(popup(login));
        assertNull(popup(byEmail));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        account("13800000013", "secret1", true);
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        type(login, R.id.edt_phone, "13800000013");
        type(login, R.id.edt_pwd, "secret2");
        click(login, R.id.tv_login);

        // The popup shows the server's message text as given, and no token is stored.
        assertEquals("Incorrect account or password", popup(login).content.toString());
        assertFalse(login.isFinishing());
        assertEquals("", AppUtils.accessToken);
    }
}
