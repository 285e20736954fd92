/*
 * Resets a forgotten password from the phone login screen through ForgotPwdActivity, which sends a
 * code, takes the new password twice and submits it. The success test also subscribes to the event
 * bus and checks that exactly one logged-out LoginState2 is posted, that the stored hash changes,
 * and that the same login screen then accepts the new password. The mismatch test checks that
 * nothing changes on the server.
 */
package com.lanredex.club.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing2.EventBus;
import app.billing2.FileMd5Util;
import app.room.model.LoginState2;
import backend.Accounts;
import io.reactivex.disposables.Disposable;

/** Reset a forgotten password with a verification code, then log in with the new one. */
public class ForgotPwdTest extends LoginScreensBase {

    /**
     * The code is read back from the server under the key "+86 " plus the phone, so the phone must
     * belong to an account made with mobile code 86. Once the code is requested, the code button
     * stays disabled while its countdown runs.
     */
    private ForgotPwdActivity openReset(PhoneLoginActivity login, String phone) {
        click(login, R.id.tv_forgot_pwd);
        ForgotPwdActivity reset = (ForgotPwdActivity) follow();
        type(reset, R.id.edt_phone, phone);
        click(reset, R.id.tv_code);
        type(reset, R.id.edt_code, server.lastCode("+86 " + phone));
        return reset;
    }

    @Test
    public void resetsThePasswordAnnouncesTheLogOutAndClosesThenTheNewOneLogsIn() {
        Accounts.User user = account("13800000031", "secret1", true);
        List<Boolean> states = new ArrayList<>();
        // Every LoginState2 that is posted while the subscription is live adds its isLogin flag to
        // the list. The listener is disposed before the list is checked, so later events cannot
        // change the count.
        Disposable listener = EventBus.EventBusHolder.instance.observe(LoginState2.class).subscribe(s -> states.add(s.isLogin));
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        ForgotPwdActivity reset = openReset(login, "13800000031");
        assertEquals(reset.getString(R.string.lx), text(reset, R.id.tv_title));
        assertFalse(reset.mTvCode.isEnabled());

        type(reset, R.id.edt_pwd, "newpass2");
        type(reset, R.id.edt_pwd2, "newpass2");
        click(reset, R.id.tv_submit);

        assertEquals(reset.getString(R.string.jl), ShadowToast.getTextOfLatestToast());
        // The server keeps the MD5 of the new text, the same hashing that account() uses for the
        // old one.
        assertEquals(FileMd5Util.md5("newpass2"), user.password);
        listener.dispose();
        assertEquals(1, states.size());
        assertFalse(states.get(0));
        // Closing the reset screen returns to the very same PhoneLoginActivity instance, which the
        // test then reuses for the login.
        assertSame(login, follow());

        type(login, R.id.edt_phone, "13800000031");
        type(login, R.id.edt_pwd, "newpass2");
        click(login, R.id.tv_login);
        assertTrue(follow() instanceof MainActivity);
    }

    @Test
    public void passwordsThatDoNotMatchAreNotSent() {
        Accounts.User user = account("13800000032", "secret1", true);
        ForgotPwdActivity reset = openReset(launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4)), "13800000032");
        type(reset, R.id.edt_pwd, "newpass2");
        type(reset, R.id.edt_pwd2, "newpass3");
        click(reset, R.id.tv_submit);

        // Passwords that do not match only raise the toast hw: the screen stays open and the
        // stored hash still matches the old password.
        assertEquals(reset.getString(R.string.hw), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertEquals(FileMd5Util.md5("secret1"), user.password);
    }
}
