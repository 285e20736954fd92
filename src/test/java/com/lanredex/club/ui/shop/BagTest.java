/*
 * Exercises the bag screen against the fake server's decoration store. One test buys a frame in
 * the shop, opens the bag from the shop's top-right and wears it, then takes it off. Others grant
 * decoration 102 with a past or future expiry. They check that an expired one is bought again from
 * now, and that a running one has seven days added to its expiry. The last checks that an empty
 * bag links to the shop.
 */
package com.lanredex.club.ui.shop;

import android.app.Activity;

import com.lanredex.club.R;
import com.lanredex.club.dialog.ShopItemPopView;
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.me.MyBagActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.room.model.DecorationItem;
import backend.Accounts;
import backend.Decorations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My bag (wear, take off, renew, go to the shop). */
public class BagTest extends ShopScreensBase {

    /**
     * Milliseconds in a day: 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /** A frame bought in the shop is worn from the bag (the shop's top-right) and taken off again. */
    @Test
    public void wearsAndTakesOffAFrameBoughtInTheShop() {
        ShopActivity shop = openFromMe("100004", ShopActivity.class);
        // Buys the 7-day option of the first decoration shown, priced 100, confirmed with "OK".
        tapText(decor(shop), "100 / 7 days");
        click(shown(shop, ShopItemPopView.class), R.id.tv_buy);
        tap(popup(shop), "OK");
        click(shop, R.id.tv_right);
        Activity bag = follow();
        assertTrue(bag instanceof MyBagActivity);
        assertEquals("My bag", text(bag, R.id.tv_title));

        // "Use" wears the item on the server and the row's button turns into "In use".
        tapText(decor(bag), "Use");
        DecorationItem worn = server.decorations().worn("100004", Decorations.HEAD_FRAME);
        assertNotNull("the frame is worn", worn);
        assertEquals("Golden Frame", worn.decoration.decorationName);
        // The worn set's head-frame URL points at decoration 101's SVGA file.
        assertTrue(server.decorations().wornSet("100004").getHeadFrameUrl().endsWith("/static/decorations/101.svga"));
        assertNotNull(find(decor(bag), "In use"));

        // Tapping "In use" takes the frame off, and the button goes back to "Use".
        tapText(decor(bag), "In use");
        assertNull("taken off", server.decorations().worn("100004", Decorations.HEAD_FRAME));
        assertNotNull(find(decor(bag), "Use"));
    }

    /** An expired decoration cannot be worn: its button buys it again, from now. */
    @Test
    public void anExpiredDecorationIsRenewedNotWorn() {
        // Grants decoration 102 with an expiry one day in the past, so the bag lists it as
        // expired.
        server.decorations().grant("100004", "102", System.currentTimeMillis() - DAY);
        MyBagActivity bag = openFromMe("100004", MyBagActivity.class);
        assertNotNull(find(decor(bag), "Expired"));

        tapText(decor(bag), "Buy");
        // An expired item's button never wears it; it opens the buy popup instead.
        assertNull(server.decorations().worn("100004", Decorations.HEAD_FRAME));
        ShopItemPopView renew = shown(bag, ShopItemPopView.class);
        assertNotNull("the buy popup", renew);
        // The popup opened from the bag hides its send button.
        assertEquals(android.view.View.GONE, renew.mTvSend.getVisibility());
        click(renew, R.id.tv_buy);
        tap(popup(bag), "OK");

        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());
        // Buying decoration 102 charges 150 coins.
        assertEquals(Accounts.START_COINS - 150, server.accounts().coins("100004"));
        DecorationItem item = server.decorations().owned("100004").get(0);
        assertFalse(item.expireBol);
        long left = item.expireTime - System.currentTimeMillis();
        // A range rather than an exact value, because time passes between the purchase and this
        // check.
        assertTrue("7 days from now", left > 6 * DAY && left <= 7 * DAY);
        assertNotNull("wearable again", find(decor(bag), "Use"));
    }

    /** Renewing one still running adds the days to its expiry. */
    @Test
    public void renewingARunningDecorationExtendsIt() {
        // The extra hour keeps the label at "2 days" even though milliseconds pass before the
        // screen reads the clock.
        long until = System.currentTimeMillis() + 2 * DAY + 3600_000L;
        server.decorations().grant("100004", "102", until);
        MyBagActivity bag = openFromMe("100004", MyBagActivity.class);
        assertNotNull(find(decor(bag), "2 days"));

        tapText(decor(bag), "2 days");
        ShopItemPopView renew = shown(bag, ShopItemPopView.class);
        assertEquals("Renew", renew.mTvBuy.getText().toString());
        click(renew, R.id.tv_buy);
        tap(popup(bag), "OK");

        // Renewal adds exactly 7 days to the old expiry instead of counting from now: until plus
        // 604,800,000 ms.
        assertEquals(until + 7 * DAY, server.decorations().owned("100004").get(0).expireTime);
        // Two days and one hour plus seven days displays as "9 days".
        assertNotNull(find(decor(bag), "9 days"));
    }

    /** An empty bag offers the shop. */
    @Test
    public void anEmptyBagGoesToTheShop() {
        // Account 100006 owns no decorations, so the empty bag shows its shop button.
        MyBagActivity bag = openFromMe("100006", MyBagActivity.class);
        click(bag, R.id.tv_shop_buy);
        assertTrue(follow() instanceof ShopActivity);
    }
}
