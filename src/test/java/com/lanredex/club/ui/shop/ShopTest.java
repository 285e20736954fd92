package com.lanredex.club.ui.shop;

import com.lanredex.club.R;
import com.lanredex.club.dialog.ShopItemPlayPopView;
import com.lanredex.club.dialog.ShopItemPopView;
import com.lanredex.club.dialog.ShopItemSendPopView;
import com.lanredex.club.ui.RelationshipListActivity;
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.ShopIndexFragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import app.room.model.DecorationItem;
import backend.Accounts;
import backend.Decorations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The decoration shop (tabs by type, preview, buy a duration, send to a friend, pretty IDs). */
public class ShopTest extends ShopScreensBase {

    /** Kenji (100004) opens the shop on the frames tab and buys the Golden Frame for 7 days. */
    @Test
    public void buysAFrameForAWeekPaidWithCoins() {
        ShopActivity shop = openFromMe("100004", ShopActivity.class);
        assertEquals("Shop", text(shop, R.id.tv_title));
        // Six tabs are expected. The tests use them as 0 frames, 1 mounts and 3 entrances, going
        // by the tab tapped before each fragments.get or play call.
        assertEquals(6, shop.fragments.size());

        // The price label is the tap target. On the frames tab the shop opens on, "100 / 7 days"
        // belongs to the Golden Frame.
        tapText(decor(shop), "100 / 7 days");
        ShopItemPopView item = shown(shop, ShopItemPopView.class);
        assertNotNull("the item popup", item);
        assertEquals("Golden Frame", item.mTvName.getText().toString());
        // the frame is previewed around my avatar
        assertEquals(android.view.View.VISIBLE, item.mEdgeImageView.getVisibility());
        click(item, R.id.tv_buy);
        // The purchase goes through a confirm popup, which is answered OK here.
        tap(popup(shop), "OK");

        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());
        // 100 coins are charged, so with the START_COINS default of 1000 the balance becomes 900.
        assertEquals(Accounts.START_COINS - 100, server.accounts().coins("100004"));
        DecorationItem worn = server.decorations().worn("100004", Decorations.HEAD_FRAME);
        // Buying does not equip the item: the head frame slot stays empty, while owned() lists
        // exactly one item.
        assertNull("bought, not worn yet", worn);
        assertEquals(1, server.decorations().owned("100004").size());
    }

    /** The popup offers each duration: the 30 days chosen cost their price and last 30 days. */
    @Test
    public void buysTheDurationChosen() {
        ShopActivity shop = openFromMe("100004", ShopActivity.class);
        tapText(decor(shop), "Entrances");
        // fragments.get(3) is the Entrances tab just selected, and the search for the label is
        // limited to that fragment's view.
        tapText(shop.fragments.get(3).getView(), "200 / 7 days");
        ShopItemPopView item = shown(shop, ShopItemPopView.class);
        assertEquals("Fireworks", item.mTvName.getText().toString());
        // Picking the 30-day option inside the popup sets what is charged: 700 coins rather than
        // the 200 of the 7-day label that opened the popup.
        tapText(item, "700 / 30 days");
        click(item, R.id.tv_buy);
        tap(popup(shop), "OK");

        assertEquals(Accounts.START_COINS - 700, server.accounts().coins("100004"));
        // This is the lifetime left on the first owned item, measured after the purchase, so it is
        // slightly under 30 days. The assertion therefore accepts any value above 29 and up to 30
        // BagTest.DAY units.
        long left = server.decorations().owned("100004").get(0).expireTime - System.currentTimeMillis();
        assertTrue("30 days", left > 29 * BagTest.DAY && left <= 30 * BagTest.DAY);
    }

    /** Each kind's preview: the play button on a cell, the popup of a bubble and a pretty ID. */
    @Test
    public void previewsEachKind() {
        ShopActivity shop = openFromMe("100004", ShopActivity.class);
        // Tab 0 is the frames tab. Its play button shows a ShopItemPlayPopView, which is dismissed
        // and settled before the next tab is tried.
        play(shop, 0);
        ShopItemPlayPopView frame = shown(shop, ShopItemPlayPopView.class);
        assertNotNull("the frame plays around my avatar", frame);
        frame.dismiss();
        settle();

        tapText(decor(shop), "Mounts");
        play(shop, 1);
        // Mounts play in the activity's own SVGA player view instead of a popup.
        assertTrue("the mount plays over the shop", shop.mSvgaPlayerView.playing);

        tapText(decor(shop), "Entrances");
        play(shop, 3);
        // An entrance effect renders the entering user's nickname into the room-entry text. The
        // expected text is the seeded nickname of user 100004.
        assertEquals("Kenji entered the room", shop.mEnterEffectView.mTvInEffect.getText().toString());

        tapText(decor(shop), "Bubbles");
        tapText(decor(shop), "80 / 7 days");
        ShopItemPopView bubble = shown(shop, ShopItemPopView.class);
        assertEquals("Blue Bubble", bubble.mTvName.getText().toString());
        // A bubble is previewed in the item popup through the sample view mTvSample9png.
        assertEquals(android.view.View.VISIBLE, bubble.mTvSample9png.getVisibility());
        bubble.dismiss();
        settle();

        tapText(decor(shop), "Pretty IDs");
        tapText(decor(shop), "520520");
        // For a pretty ID, the same sample view carries the ID itself as its text.
        assertEquals("520520", shown(shop, ShopItemPopView.class).mTvSample9png.getText().toString());
    }

    /** Taps the play button of the tab's first cell. */
    private static void play(ShopActivity shop, int tab) {
        // The cast requires the tab's fragment to be a ShopIndexFragment. getChildAt(0) gives null
        // when the grid has no laid-out child, so the tab must already be showing its cells.
        RecyclerView grid = ((ShopIndexFragment) shop.fragments.get(tab)).mRecyclerShop;
        grid.getChildAt(0).findViewById(R.id.iv_play).performClick();
        settle();
    }

    /** From a homepage's mounts the shop opens on its mounts tab (extra "type"). */
    @Test
    public void opensOnTheTabAsked() {
        Activity main = home("100004");
        meTabLoaded();
        // The "type" extra picks the starting tab. Value 1 opens on mounts, whose first price
        // label, "300 / 7 days", is then looked up.
        ShopActivity shop = launch(ShopActivity.class, new Intent(main, ShopActivity.class).putExtra("type", 1));
        // Advances the paused main looper's clock by 250 ms, which runs anything posted with up to
        // that delay, before the pager's current item is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        settle();
        assertEquals(1, shop.mViewpager.getCurrentItem());
        assertNotNull(find(decor(shop), "300 / 7 days"));
    }

    /** Too few coins: nothing is bought, the wallet is offered and opens on "Recharge". */
    @Test
    public void tooFewCoinsOffersTheWallet() {
        // 50 coins is below the frame's 100-coin price. The purchase is expected to fail and leave
        // the balance at exactly 50, with nothing owned.
        server.accounts().setCoins("100004", 50);
        ShopActivity shop = openFromMe("100004", ShopActivity.class);
        tapText(decor(shop), "100 / 7 days");
        click(shown(shop, ShopItemPopView.class), R.id.tv_buy);
        tap(popup(shop), "OK");

        assertEquals(50, server.accounts().coins("100004"));
        assertTrue(server.decorations().owned("100004").isEmpty());
        // After the failed purchase a popup offers Recharge. The activity it starts is read back
        // from the shadow's queue of started activities.
        tap(popup(shop), "Recharge");
        Intent wallet = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.lanredex.club.ui.me.WalletActivity", wallet.getComponent().getClassName());
    }

    /** The send button picks a friend from my follows and, once confirmed, the friend gets it. */
    @Test
    public void sendsAMountToAFriendIFollow() {
        // Luna (100001) follows Kenji (100004)
        ShopActivity shop = openFromMe("100001", ShopActivity.class);
        tapText(decor(shop), "Mounts");
        tapText(decor(shop), "300 / 7 days");
        ShopItemPopView item = shown(shop, ShopItemPopView.class);
        assertEquals("Sports Car", item.mTvName.getText().toString());
        // Send leaves the item popup for a friend list. The activity that follow() returns is
        // checked to be a RelationshipListActivity.
        click(item, R.id.tv_send);
        Activity friends = follow();
        assertTrue(friends instanceof RelationshipListActivity);

        tapText(decor(friends), "Kenji");
        ShopItemSendPopView confirm = shown(friends, ShopItemSendPopView.class);
        assertNotNull("the send confirm", confirm);
        click(confirm, R.id.btn_ok);

        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        // The sender pays the price: 1000 - 300 = 700 left for 100001. Only the receiver 100004
        // gains the item.
        assertEquals(Accounts.START_COINS - 300, server.accounts().coins("100001"));
        assertEquals(1, server.decorations().owned("100004").size());
        assertTrue(server.decorations().owned("100001").isEmpty());
    }

    /** A pretty ID someone holds is locked for everyone else; its holder may renew it. */
    @Test
    public void aPrettyIdInUseIsLockedForOthers() {
        // User 100005 buys pretty ID 888888 for 500 coins, which makes that ID held. Before the
        // purchase, the popup button still reads Buy.
        ShopActivity sara = openFromMe("100005", ShopActivity.class);
        tapText(decor(sara), "Pretty IDs");
        tapText(decor(sara), "888888");
        ShopItemPopView item = shown(sara, ShopItemPopView.class);
        assertEquals("Buy", item.mTvBuy.getText().toString());
        click(item, R.id.tv_buy);
        tap(popup(sara), "OK");
        assertEquals(Accounts.START_COINS - 500, server.accounts().coins("100005"));
        // its holder may renew it (not send it)
        tapText(decor(sara), "888888");
        item = shown(sara, ShopItemPopView.class);
        // Reopening an ID the user already holds turns Buy into Renew and hides Send.
        assertEquals("Renew", item.mTvBuy.getText().toString());
        assertEquals(android.view.View.GONE, item.mTvSend.getVisibility());
        item.dismiss();
        settle();
        sara.finish();
        follow();

        // The same ID seen by 100004 gives a toast instead of a popup, so shown() is expected to
        // answer null.
        ShopActivity kenji = openFromMe("100004", ShopActivity.class);
        tapText(decor(kenji), "Pretty IDs");
        tapText(decor(kenji), "888888");
        assertEquals("This ID is in use by someone else", ShadowToast.getTextOfLatestToast());
        assertNull(shown(kenji, ShopItemPopView.class));
        // another one is free
        tapText(decor(kenji), "666666");
        assertNotNull(shown(kenji, ShopItemPopView.class));
    }
}
