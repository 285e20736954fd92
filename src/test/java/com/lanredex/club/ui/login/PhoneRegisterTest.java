/*
 * Registers from the login screen's register link: the code button turns on once a phone is typed,
 * the code the server sent is read back and typed in, and a successful registration goes on to
 * InitProfileActivity. A wrong code shows the server's popup and creates no account. An already
 * registered number shows a dialog whose OK returns to the same login screen.
 */
package com.lanredex.club.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanredex.club.R;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;

import backend.Accounts;

/** Register with a phone number (or e-mail), a verification code and a password. */
public class PhoneRegisterTest extends LoginScreensBase {

    private PhoneRegisterActivity openRegister(PhoneLoginActivity login) {
        click(login, R.id.tv_register);
        return (PhoneRegisterActivity) follow();
    }

    @Test
    public void registersWithAPhoneCodeAndGoesOnToTheProfile() {
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        PhoneRegisterActivity register = openRegister(login);
        assertEquals("+86", text(register, R.id.tv_country_code));
        // The code button starts disabled and is enabled by typing a phone number.
        assertFalse(register.mTvCode.isEnabled());

        type(register, R.id.edt_phone, "13800000021");
        assertTrue(register.mTvCode.isEnabled());
        click(register, R.id.tv_code);
        // the 60 s countdown runs on the button
        assertFalse(register.mTvCode.isEnabled());
        // While the countdown runs the button's text ends in "S".
        assertTrue(text(register, R.id.tv_code).endsWith("S"));

        type(register, R.id.edt_code, server.lastCode("+86 13800000021"));
        type(register, R.id.edt_pwd, "secret1");
        click(register, R.id.tv_register);

        Activity top = follow();
        assertTrue(top instanceof InitProfileActivity);
        // The unionId passed on is the mobile code and the number joined with nothing between
        // them.
        assertEquals("8613800000021", ((InitProfileActivity) top).unionId);
        Accounts.User user = server.accounts().byPhone("86", "13800000021");
        assertEquals(app.billing2.FileMd5Util.md5("secret1"), user.password);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndCreatesNoAccount() {
        PhoneRegisterActivity register = openRegister(launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4)));
        type(register, R.id.edt_phone, "13800000022");
        click(register, R.id.tv_code);
        String code = server.lastCode("+86 13800000022");
        // The typed code always differs from the one sent: "111111" when the real one is "000000",
        // otherwise "000000".
        type(register, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edt_pwd, "secret1");
        click(register, R.id.tv_register);

        assertEquals("Incorrect verification code", popup(register).content.toString());
        assertSame(register, follow());
        // A failed registration leaves no account under that phone number.
        assertNull(server.accounts().byPhone("86", "13800000022"));
    }

    @Test
    public void aRegisteredNumberGetsTheDialogAndConfirmGoesBackToLogIn() {
        account("13800000023", "secret1", true);
        PhoneLoginActivity login = launch(PhoneLoginActivity.class, new Intent().putExtra("type", 4));
        PhoneRegisterActivity register = openRegister(login);
        type(register, R.id.edt_phone, "13800000023");
        click(register, R.id.tv_code);

        ConfirmPopupView popup = popup(register);
        // A registered number gets popup qx in place of a sent code, and the button keeps its text
        // bg because no countdown starts.
        assertEquals(register.getString(R.string.qx), popup.content.toString());
        // no countdown: the code button stays as it was
        assertEquals(register.getString(R.string.bg), text(register, R.id.tv_code));
        // OK is the platform's own ok string; tapping it dismisses the popup and leaves the
        // register screen, so the same login instance is on top.
        tap(popup, register.getString(android.R.string.ok));
        assertFalse(popup.isShow());
        assertSame(login, follow());
    }
}
