/*
 * Exercises the noble screen's seven rank pages against the fake server's noble and account
 * stores. A fragment's canPay flag decides whether buying asks for confirmation: it is false for a
 * rank not yet bought or for the highest one running, and true for a lower rank. The tests set
 * expiries directly on the server, then check prices, coin balances, new expiries and the
 * days-left label. The rules and privilege popups are checked, and the daily diamond endpoint is
 * called directly to test its once-a-day rule.
 */
package com.lanredex.club.ui.shop;

import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.dialog.NoblePermissionPopView;
import com.lanredex.club.dialog.NobleRulePopView;
import com.lanredex.club.ui.me.NobleActivity;
import com.lanredex.club.ui.me.NobleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.network.api.ApiClient;
import app.room.model.DiamondBalance;
import app.room.model.RoomPrivilege;
import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Noble ranks (list, privileges, buy or renew by the canPay rule, rules, time left), daily diamonds. */
public class NobleTest extends ShopScreensBase {

    /**
     * Milliseconds in a day: 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    private NobleActivity openNoble(String customerId) {
        return openFromMe(customerId, NobleActivity.class);
    }

    /**
     * Page order follows rank order: index 0 is Knight and 1 is Baron.
     */
    private static NobleFragment page(NobleActivity noble, int index) {
        return (NobleFragment) noble.fragments.get(index);
    }

    /** Kenji, no noble yet, buys Knight (after the confirm) and then sees Renew and the days left. */
    @Test
    public void buysKnightAndSeesTheTimeLeft() {
        NobleActivity noble = openNoble("100004");
        assertEquals(7, noble.fragments.size());
        NobleFragment knight = page(noble, 0);
        assertEquals("Buy", knight.mTvBuy.getText().toString());
        assertTrue(knight.mTvPrice.getText().toString().startsWith("800"));
        assertEquals(View.GONE, knight.mTvTimeOutdate.getVisibility());
        assertNotNull(find(knight.getView(), "Noble medal"));
        // With no rank bought, buying goes through a confirm popup.
        assertFalse("no rank bought: asks first", knight.canPay);

        click(knight.getView(), R.id.tv_buy);
        // Nothing is charged before the confirmation.
        assertEquals(Accounts.START_COINS, server.accounts().coins("100004"));
        tap(popup(noble), "OK");

        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());
        assertEquals(Accounts.START_COINS - 800, server.accounts().coins("100004"));
        RoomPrivilege state = server.nobles().privilege("100004");
        assertEquals(1, state.nobleId);
        assertFalse(state.expireBol);
        assertEquals("Renew", knight.mTvBuy.getText().toString());
        assertEquals(View.VISIBLE, knight.mTvTimeOutdate.getVisibility());
        // A fresh 30-day rank read a moment later shows "29 days", because the label floors the
        // remaining time.
        assertEquals("29 days", knight.mTvTimeOutdate.getText().toString());
    }

    /** canPay: a rank below the highest one running is paid at once, without the confirm. */
    @Test
    public void aRankBelowTheHighestIsPaidWithoutAsking() {
        long baronUntil = System.currentTimeMillis() + 10 * DAY + 3600_000L;
        // Rank 2 is Baron, running for ten days and one hour; the hour keeps the label at "10
        // days".
        server.nobles().setExpiry("100004", 2, baronUntil);
        NobleActivity noble = openNoble("100004");
        // the pager opens on the highest rank bought
        assertEquals(1, noble.mViewpager.getCurrentItem());
        NobleFragment baron = page(noble, 1);
        assertEquals("Renew", baron.mTvBuy.getText().toString());
        assertEquals("10 days", baron.mTvTimeOutdate.getText().toString());
        // Renewing the highest running rank still asks for confirmation.
        assertFalse(baron.canPay);

        tapText(decor(noble), "Knight");
        NobleFragment knight = page(noble, 0);
        // Knight is below the running Baron, so it is paid at once.
        assertTrue(knight.canPay);
        click(knight.getView(), R.id.tv_buy);
        // popup() gives null when no popup is shown, so this confirms that buying skipped the
        // confirmation.
        assertNull("no confirm", popup(noble));
        assertEquals(Accounts.START_COINS - 800, server.accounts().coins("100004"));
        // the Knight runs beside the Baron, which stays the noble rank
        assertTrue(server.nobles().expiry("100004", 1) > System.currentTimeMillis());
        // The privilege still reports the higher rank, 2, while Knight runs beside it.
        assertEquals(2, server.nobles().privilege("100004").nobleId);
    }

    /** Too few coins: nothing is bought and the wallet is offered. */
    @Test
    public void tooFewCoinsOffersTheWallet() {
        NobleActivity noble = openNoble("100004");
        tapText(decor(noble), "Baron");
        click(page(noble, 1).getView(), R.id.tv_buy);
        // After confirming, the server refuses the purchase and the recharge offer appears in
        // place of a purchase.
        tap(popup(noble), "OK");

        assertEquals("Not enough coins, recharge?", popup(noble).content.toString());
        assertEquals(Accounts.START_COINS, server.accounts().coins("100004"));
        // No rank was granted: nobleId stays 0.
        assertEquals(0, server.nobles().privilege("100004").nobleId);
    }

    /** A running rank is renewed at the renewal price from its expiry; an expired one costs the full price from now. */
    @Test
    public void renewalExtendsARunningRankAndAnExpiredOneIsBoughtAgain() {
        // Five days and one hour, so the label reads "5 days".
        long until = System.currentTimeMillis() + 5 * DAY + 3600_000L;
        server.nobles().setExpiry("100004", 1, until);
        NobleActivity noble = openNoble("100004");
        NobleFragment knight = page(noble, 0);
        assertEquals("5 days", knight.mTvTimeOutdate.getText().toString());
        click(knight.getView(), R.id.tv_buy);
        tap(popup(noble), "OK");
        // Renewing a running Knight costs 700, not the full 800.
        assertEquals(Accounts.START_COINS - 700, server.accounts().coins("100004"));
        // The 30 days are added to the old expiry, exactly until plus 2,592,000,000 ms.
        assertEquals(until + 30 * DAY, server.nobles().expiry("100004", 1));
        // Five days and one hour plus 30 days shows "35 days".
        assertEquals("35 days", knight.mTvTimeOutdate.getText().toString());

        // Mia's Knight ran out yesterday
        server.nobles().setExpiry("100003", 1, System.currentTimeMillis() - DAY);
        RoomPrivilege expired = server.nobles().privilege("100003");
        assertTrue(expired.expireBol);
        assertEquals(1, expired.nobleId);
        // The old screen is finished and followed before another account's screen is opened.
        noble.finish();
        follow();
        noble = openNoble("100003");
        knight = page(noble, 0);
        assertEquals("Buy", knight.mTvBuy.getText().toString());
        assertEquals(View.GONE, knight.mTvTimeOutdate.getVisibility());
        // An expired rank shows "Buy" with no time left and costs the full 800.
        click(knight.getView(), R.id.tv_buy);
        tap(popup(noble), "OK");
        assertEquals(Accounts.START_COINS - 800, server.accounts().coins("100003"));
        long left = server.nobles().expiry("100003", 1) - System.currentTimeMillis();
        // A range, because time passes between the purchase and this check.
        assertTrue("30 days from now", left > 29 * DAY && left <= 30 * DAY);
    }

    /** The rules popup (top right) and a privilege's popup. */
    @Test
    public void showsTheRulesAndAPrivilege() {
        NobleActivity noble = openNoble("100004");
        click(noble, R.id.tv_right);
        assertNotNull(shown(noble, NobleRulePopView.class));
        // The rules popup's OK button dismisses it.
        click(shown(noble, NobleRulePopView.class), R.id.btn_ok);
        assertNull(shown(noble, NobleRulePopView.class));

        // Tapping a privilege on the Knight page opens that privilege's description popup.
        tapText(page(noble, 0).getView(), "Head frame");
        NoblePermissionPopView privilege = shown(noble, NoblePermissionPopView.class);
        assertNotNull(privilege);
        assertNotNull(find(privilege, "The rank's frame around your avatar"));
    }

    /** An active noble's diamonds come once a day; without a running rank there are none. */
    @Test
    public void dailyDiamondsOnceADayForAnActiveNoble() {
        home("100004");
        ApiClient api = ApiClient.getInstance();
        // The daily diamond endpoint is called directly; with no running rank it reports no
        // diamonds.
        DiamondBalance none = api.api.fetchDiamondBalance(api.buildRequestBody("funs/noble/getDiamondOfEveryDay", "")).blockingFirst().getData();
        assertFalse(none.diamondBol);

        // A Baron running for one more day makes the account eligible.
        server.nobles().setExpiry("100004", 2, System.currentTimeMillis() + DAY);
        DiamondBalance today = api.api.fetchDiamondBalance(api.buildRequestBody("funs/noble/getDiamondOfEveryDay", "")).blockingFirst().getData();
        assertTrue(today.diamondBol);
        // The first claim of the day reports 30 diamonds.
        assertEquals("30", today.diamondAmount);
        DiamondBalance again = api.api.fetchDiamondBalance(api.buildRequestBody("funs/noble/getDiamondOfEveryDay", "")).blockingFirst().getData();
        // A second claim the same day gets nothing, and the server balance stays at a single 30.
        assertFalse(again.diamondBol);
        assertEquals(30, server.nobles().diamonds("100004"));
    }
}
