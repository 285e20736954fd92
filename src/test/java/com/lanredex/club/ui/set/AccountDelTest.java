/*
 * Tests account deletion from Settings, reached through the account screen's delete entry. The
 * delete button shows two confirmation popups in turn, one after the other's OK. Confirming both
 * signs the user out to the login screen and marks the seed account deleted on the server, so its
 * e-mail sign-in is then refused. Cancelling the second confirmation leaves the server record and
 * the saved accessId as they were.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginActivity;
import com.lanredex.club.ui.login.PhoneLoginActivity;
import com.lanredex.club.ui.me.AccountDelActivity;
import com.lanredex.club.ui.me.AccountManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.billing2.AppUtils;

/** Deleting the account after two confirmations; it can no longer sign in. */
public class AccountDelTest extends SettingsScreensBase {

    private AccountDelActivity deleteScreen(String customerId) {
        // Opens Settings for the seed account, then the account screen, whose delete entry leads
        // to the delete screen.
        AccountManageActivity account = (AccountManageActivity) tapSafe(customerId);
        click(account, R.id.fl_del_account);
        return (AccountDelActivity) follow();
    }

    private android.app.Activity tapSafe(String customerId) {
        com.lanredex.club.ui.SetActivity set = settings(customerId);
        click(set, R.id.rl_safe);
        return follow();
    }

    @Test
    public void twoConfirmationsDeleteTheAccountAndItCanNoLongerSignIn() {
        AccountDelActivity screen = deleteScreen("100004");
        click(screen, R.id.btn_cf_del_account);
        // popup is looked up again after each tap, because the second confirmation replaces the
        // first.
        assertEquals(screen.getString(R.string.kn), popup(screen).content.toString());
        tap(popup(screen), screen.getString(android.R.string.ok));
        assertEquals(screen.getString(R.string.ko), popup(screen).content.toString());
        tap(popup(screen), screen.getString(android.R.string.ok));

        assertTrue(follow() instanceof LoginActivity);
        // accessId, which held the customer ID while signed in, is blank after deletion.
        assertEquals("", AppUtils.accessId);
        assertTrue(server.accounts().byId("100004").deleted);
        // The deleted account can no longer be found by its e-mail.
        assertNull(server.accounts().byEmail("kenji@example.com"));

        // signing in with its e-mail and password is refused
        PhoneLoginActivity phone = launch(PhoneLoginActivity.class, new android.content.Intent().putExtra("type", 15));
        type(phone, R.id.edt_phone, "kenji@example.com");
        type(phone, R.id.edt_pwd, "123456");
        click(phone, R.id.tv_login);
        // A refused sign-in stays on the same screen and leaves accessId blank.
        assertEquals(phone, follow());
        assertEquals("This account is not registered, please register first", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppUtils.accessId);
    }

    @Test
    public void cancellingTheSecondConfirmationKeepsTheAccount() {
        AccountDelActivity screen = deleteScreen("100004");
        click(screen, R.id.btn_cf_del_account);
        tap(popup(screen), screen.getString(android.R.string.ok));
        tap(popup(screen), screen.getString(android.R.string.cancel));

        // Cancelling keeps the delete screen on top and the user signed in.
        assertEquals(screen, follow());
        assertFalse(server.accounts().byId("100004").deleted);
        assertEquals("100004", AppUtils.accessId);
    }
}
