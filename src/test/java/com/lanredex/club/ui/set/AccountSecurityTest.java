/*
 * Tests the account screen's sign-in links and password, and changing the bound phone. Each test
 * opens Settings for an account, then the account screen through the safe entry. A phone can be
 * unbound only once another sign-in method is linked. An account with no phone binds one in a
 * dialog with a texted code and a password. An account with a phone changes it on two screens, the
 * current password first, then a code sent to the new number. Results are checked both on the fake
 * server's account record and on the account screen that the tests return to.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.lanredex.club.R;
import com.lanredex.club.dialog.SetPwdPopView;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.me.AccountManageActivity;
import com.lanredex.club.ui.me.ChangePhoneBindActivity;
import com.lanredex.club.ui.me.VerificationPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing2.FileMd5Util;
import backend.Accounts;

/** The account screen's sign-in methods and password, and changing the bound phone. */
public class AccountSecurityTest extends SettingsScreensBase {

    private AccountManageActivity account(String customerId) {
        SetActivity set = settings(customerId);
        click(set, R.id.rl_safe);
        return (AccountManageActivity) follow();
    }

    /**
     * Sets text directly under a View root, such as a dialog or popup. Calls passing an Activity
     * still go to the inherited overload.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void linksGoogleUnbindsThePhoneOnlyWhileAnotherMethodStaysAndSetsThePassword() {
        AccountManageActivity screen = account("100001");
        // This seed account signs in by phone only: unbinding is offered and Google is not yet
        // linked.
        assertEquals("+1 2025550101", text(screen, R.id.tv_mobile));
        assertEquals(screen.getString(R.string.jj), text(screen, R.id.tv_phone_bind));
        assertEquals(View.VISIBLE, screen.mTvPhoneUnBind.getVisibility());
        assertEquals(screen.getString(R.string.ia), text(screen, R.id.tv_google_bind));

        // the phone is the only way to sign in: it stays
        click(screen, R.id.tv_phone_unbind);
        // Unbinding the only sign-in method shows a refusal popup and leaves the server's phone in
        // place.
        assertEquals(screen.getString(R.string.p_), popup(screen).content.toString());
        assertEquals("2025550101", server.accounts().byId("100001").mobile);
        tap(popup(screen), screen.getString(android.R.string.ok));

        // leaving the Google sign-in screen returns to this one
        click(screen, R.id.tv_google_bind);
        // button2 cancels the sign-in screen, returning to the account screen with nothing linked.
        click(follow(), android.R.id.button2);
        assertEquals(screen, follow());

        // link a Google account on the Google sign-in screen
        click(screen, R.id.tv_google_bind);
        Activity google = follow();
        assertTrue(google instanceof SignInHubActivity);
        type(google, android.R.id.text1, "luna@example.com");
        type(google, android.R.id.text2, "Luna");
        click(google, android.R.id.button1);
        assertEquals(screen, follow());
        Accounts.User luna = server.accounts().byId("100001");
        assertEquals(1, luna.thirdParty.size());
        // Links are stored as prefix, colon, ID. The Google link is expected under prefix 6, and
        // the test account below is seeded with prefix 5 for the other provider.
        assertTrue(luna.thirdParty.get(0).startsWith("6:"));
        assertEquals(screen.getString(R.string.up), text(screen, R.id.tv_google_bind));

        // now the phone may go
        click(screen, R.id.tv_phone_unbind);
        // With Google linked, unbinding takes effect at once with no popup. The phone is cleared,
        // and the unbind button hides.
        assertNull(luna.mobile);
        assertEquals("", text(screen, R.id.tv_mobile));
        assertEquals(View.GONE, screen.mTvPhoneUnBind.getVisibility());
        assertEquals(screen.getString(R.string.ia), text(screen, R.id.tv_phone_bind));

        // a new password: too short is refused, a good one is kept
        click(screen, R.id.fl_account_pwd);
        SetPwdPopView pwd = shown(screen, SetPwdPopView.class);
        type(pwd, R.id.edt_pwd, "abc");
        click(pwd, R.id.tx_ok);
        // A three-letter password is refused with a toast, and the stored MD5 of the old password
        // stays.
        assertEquals(screen.getString(R.string.hv), ShadowToast.getTextOfLatestToast());
        assertEquals(FileMd5Util.md5("123456"), luna.password);
        type(pwd, R.id.edt_pwd, "abc12345");
        click(pwd, R.id.tx_ok);
        assertEquals(FileMd5Util.md5("abc12345"), luna.password);
        // A password that is accepted is stored as its MD5, and the password popup closes.
        assertNull(shown(screen, SetPwdPopView.class));
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneWithACodeAndAPassword() {
        Accounts.User ada = server.accounts().create();
        // A third-party link is the account's only sign-in method, so there is no phone to show.
        ada.thirdParty.add("5:ada-fb");
        ada.nickName = "Ada";
        ada.sex = 0;
        ada.profileComplete = true;
        AccountManageActivity screen = account(ada.customerId);
        assertEquals(screen.getString(R.string.ia), text(screen, R.id.tv_phone_bind));
        assertEquals(screen.getString(R.string.up), text(screen, R.id.tv_facebook_bind));

        click(screen, R.id.tv_phone_bind);
        // With no phone bound, binding opens a dialog rather than a new screen, found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.edt_phone, "13800138077");
        click(root, R.id.tv_code);
        // The server files codes under country code, space and number, and this number is filed
        // under +86.
        String code = server.lastCode("+86 13800138077");
        assertNotNull(code);
        // The code button is disabled once a code is sent.
        assertFalse(root.findViewById(R.id.tv_code).isEnabled());

        // a wrong code binds nothing
        type(root, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(root, R.id.edt_pwd, "pass1234");
        click(root, R.id.dialog_positive);
        // A wrong code keeps the dialog open and binds nothing.
        assertTrue(dialog.isShowing());
        assertNull(ada.mobile);

        type(root, R.id.edt_code, code);
        click(root, R.id.dialog_positive);
        assertFalse(dialog.isShowing());
        // The server stores the number without its country code, while the screen shows both.
        assertEquals("13800138077", ada.mobile);
        assertEquals(FileMd5Util.md5("pass1234"), ada.password);
        assertEquals("+86 13800138077", text(screen, R.id.tv_mobile));
        assertEquals(View.VISIBLE, screen.mTvPhoneUnBind.getVisibility());
    }

    @Test
    public void changingTheBoundPhoneAsksForThePasswordThenACodeToTheNewOne() {
        AccountManageActivity screen = account("100002");
        // With a phone already bound, the same button opens a screen that checks the password
        // first.
        click(screen, R.id.tv_phone_bind);
        ChangePhoneBindActivity check = (ChangePhoneBindActivity) follow();
        assertEquals("+1 2025550102", text(check, R.id.now_bind_phone_num));

        type(check, R.id.edt_pwd, "wrong99");
        click(check, R.id.tv_next);
        // A wrong password stays on the check screen with a toast.
        assertEquals(check, follow());
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());

        type(check, R.id.edt_pwd, "123456");
        click(check, R.id.tv_next);
        VerificationPhoneActivity verify = (VerificationPhoneActivity) follow();
        // The new number's screen starts on country code +86, which is where the code below is
        // filed.
        assertEquals("+86", text(verify, R.id.tv_country_code));
        type(verify, R.id.edt_phone, "13800138088");
        click(verify, R.id.tv_code);
        String code = server.lastCode("+86 13800138088");
        assertNotNull(code);
        type(verify, R.id.edt_code, code);
        click(verify, R.id.tv_bing_phone);

        assertEquals(screen, follow());
        Accounts.User omar = server.accounts().byId("100002");
        assertEquals("13800138088", omar.mobile);
        // The old number no longer finds any account, looked up by country code and number.
        assertNull(server.accounts().byPhone("1", "2025550102"));
        // the account screen it returns to shows the new phone
        assertEquals("+86 13800138088", text(screen, R.id.tv_mobile));
    }
}
