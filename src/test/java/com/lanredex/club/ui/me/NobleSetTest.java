/*
 * Checks that noble settings can be changed only by a noble of the top rank whose term has not
 * ended. Each test gives an account a rank and an expiry on the test server, signs it in and opens
 * the settings screen. A refused change must put the switch back. Before the noble info is loaded
 * the refusal comes from the server as a toast. Once it is loaded in AppUtils.configService, the
 * tap is undone in the app with a confirm popup. The setup clears that shared field so every test
 * starts without it.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginScreensBase;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.billing2.AppUtils;
import backend.Accounts;

/** Noble settings, which only an active top-rank noble may change. */
public class NobleSetTest extends LoginScreensBase {

    /**
     * Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, used as an expiry far
     * enough ahead.
     */
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    /**
     * Runs before each test so that noble info cached by an earlier test never decides the first
     * tap.
     */
    @Before
    public void newProcess() {
        AppUtils.configService = null; // a new process has not loaded the noble info yet
    }

    /**
     * The session is saved before launch so that the screen's requests run as this account.
     */
    private NobleSetActivity open(Accounts.User me) {
        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        return launch(NobleSetActivity.class);
    }

    @Test
    public void aRankSixNobleChangesSettingsAndTheyStay() {
        Accounts.User me = account("13800000701", "secret1", true);
        server.nobles().setExpiry(me.customerId, 6, System.currentTimeMillis() + MONTH);
        NobleSetActivity settings = open(me);
        assertEquals("Noble settings", text(settings, R.id.tv_title));
        // invisible in the rankings starts off; the rank's nickname and pretty ID effects on
        assertFalse(settings.mSwtPrivacyRank.isChecked());
        assertTrue(settings.mSwNobleNickEffect.getSwitchView().isChecked());
        assertTrue(settings.mSwNobleIdEffect.getSwitchView().isChecked());

        settings.mSwtPrivacyRank.performClick();
        settle();
        // Each switch is settled on its own so its request completes before the next tap.
        settings.mSwNobleNickEffect.getSwitchView().performClick();
        settle();
        assertTrue(settings.mSwtPrivacyRank.isChecked());
        // After a successful change the noble info is loaded, and it holds the account's rank 6.
        assertEquals(6, AppUtils.configService.nobleId);

        // Reopening reads the settings back from the server. The two changed switches keep their
        // new state, and the switches that were not touched keep their defaults.
        NobleSetActivity again = open(me);
        assertTrue(again.mSwtPrivacyRank.isChecked());
        assertFalse(again.mSwNobleNickEffect.getSwitchView().isChecked());
        assertFalse(again.mSwtPrivacyVisitor.isChecked());
        assertTrue(again.mSwNobleIdEffect.getSwitchView().isChecked());
    }

    @Test
    public void aLowerOrExpiredNobleCannotChangeThem() {
        Accounts.User me = account("13800000702", "secret1", true);
        // Rank 5 with a valid expiry is still below the rank that may change the settings.
        server.nobles().setExpiry(me.customerId, 5, System.currentTimeMillis() + MONTH);
        NobleSetActivity settings = open(me);

        // the noble info is not loaded yet: the server refuses and the switch goes back
        settings.mSwtPrivacyVisitor.performClick();
        settle();
        assertFalse(settings.mSwtPrivacyVisitor.isChecked());
        assertEquals("Only an active Duke noble can change these settings", ShadowToast.getTextOfLatestToast());

        // now it is known: the tap is undone at once, with the notice
        settings.mSwNobleGiftEffect.getSwitchView().performClick();
        settle();
        assertFalse(settings.mSwNobleGiftEffect.getSwitchView().isChecked());
        ConfirmPopupView notice = popup(settings);
        assertNotNull(notice);

        // a King whose rank has ended is refused too
        Accounts.User expired = account("13800000703", "secret1", true);
        // Rank 6 with an expiry one second in the past counts as ended.
        server.nobles().setExpiry(expired.customerId, 6, System.currentTimeMillis() - 1000);
        // Cleared again so the second account's info is fetched fresh rather than reusing the
        // first account's.
        AppUtils.configService = null;
        NobleSetActivity other = open(expired);
        other.mSwtPrivacyRank.performClick();
        settle();
        assertFalse(other.mSwtPrivacyRank.isChecked());
    }
}
