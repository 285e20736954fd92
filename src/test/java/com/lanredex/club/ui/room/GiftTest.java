/*
 * Tests the room's gift panel, emoji panel and more sheet while the user is in room 300001. A
 * second client, joined as 100001, records the raw messages broadcast in the room's channel. Each
 * test can therefore check what the rest of the room receives, alongside the server's coin
 * balances and coin events. The cases cover a paid gift, which charges only the sender, and too
 * few coins, which leads to the wallet offer. They also cover the free gift, which counts down
 * without charging, and gift effects switched off, which keep the banner but stop the animation.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.dialog.RoomMorePopView;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Accounts;
import backend.Rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts from the room's gift button, the "more" sheet's switches. */
public class GiftTest extends RoomScreensBase {

    /**
     * Enters from the customer's Home list. Late Night Talk is room 300001, the same channel that
     * listenIn joins.
     */
    private AudioRoomActivity enterAs(String customerId) {
        return (AudioRoomActivity) tapRow(home(customerId), "Late Night Talk", true);
    }

    private GiftStoreDialog openGifts(AudioRoomActivity room) {
        click(room, R.id.iv_btm_gift);
        assertTrue(room.giftStoreDialog.isShowing());
        return room.giftStoreDialog;
    }
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
    /** Another client in the room's channel (as account 100001): the messages it hears. */
    private List<String> listenIn(String channelId) {
        // A copy-on-write list lets messages be added while the test is reading or streaming it.
        List<String> heard = new CopyOnWriteArrayList<>();
        joinAs("100001", channelId, heard);
        return heard;
    }

    /** Waits (up to 5 s) for the SVGA stand-in to load what it was given. */
    private static boolean animating(AudioRoomActivity room) {
        // Each pass runs settle once, for at most 50 passes. The loop ends early as soon as the
        // view animates or the player is no longer playing, so a stopped player returns false
        // without waiting.
        for (int i = 0; i < 50 && room.mSvgaPlayerView.playing && !room.mSvgaPlayerView.svgaView.isAnimating(); i++) {
            settle();
        }
        return room.mSvgaPlayerView.svgaView.isAnimating();
    }

    @Test
    public void sendsTenRosesToASeatPaidFromMyCoinsAndTheRoomSeesIt() throws Exception {
        List<String> heard = listenIn("300001");
        AudioRoomActivity room = enterAs("100003");
        GiftStoreDialog gifts = openGifts(room);
        View panel = gifts.panel;
        assertEquals(String.valueOf(Accounts.START_COINS), text(panel, R.id.tv_gift_balance));
        // This records how many coin events exist before the gift. The gift's event is read at
        // this index afterwards, which skips any earlier events, such as those from entering.
        int events = server.rooms().coinEvents().size();

        tapText(panel, "Rose");
        // the receiver on seat 1 (Omar, 100002)
        tapText(panel, "1");
        click(panel, R.id.tv_gift_count);
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the count menu is chosen by calling the menu's listener directly. The label
        // check below shows that this item means ten.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("x10", text(panel, R.id.tv_gift_count));
        click(panel, R.id.tv_gift_send);

        // Ten roses take ten coins from the sender, while the receiver's own balance stays at
        // START_COINS. The credit goes into a room coin event instead.
        assertEquals(Accounts.START_COINS - 10, server.accounts().coins("100003"));
        assertEquals(String.valueOf(Accounts.START_COINS - 10), text(panel, R.id.tv_gift_balance));
        assertEquals(Accounts.START_COINS, server.accounts().coins("100002"));
        // Omar is credited in the room (rankings and the room's total follow the coin events)
        Rooms.CoinEvent gift = server.rooms().coinEvents().get(events);
        // One string compares the whole event: sender 100003, receiver 100002, room 300001, gift
        // id 1, count 10, coins 10.
        assertEquals("100003 100002 300001 1 10 10", gift.fromId + " " + gift.toId + " " + gift.roomNo
                + " " + gift.giftId + " " + gift.count + " " + gift.coins);
        // The listener must have heard a broadcast naming both the receiver and the count, matched
        // as raw JSON text.
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"targetId\":\"100002\"") && m.contains("\"giftNum\":10")));
    }

    @Test
    public void tooFewCoinsOffersTheWalletAndChargesNothing() {
        // With only five coins, sending Teddy Bear with the all option costs more than the
        // balance. The unchanged balance and the wallet offer below confirm this.
        server.accounts().setCoins("100003", 5);
        AudioRoomActivity room = enterAs("100003");
        View panel = openGifts(room).panel;
        tapText(panel, "Teddy Bear");
        click(panel, R.id.tv_gift_all);
        click(panel, R.id.tv_gift_send);

        assertEquals(5, server.accounts().coins("100003"));
        ConfirmPopupView offer = popup(room);
        assertNotNull("wallet offered", offer);
        tap(offer, room.getString(R.string.dialogs_recharge));
        assertEquals("com.lanredex.club.ui.me.WalletActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFreeGiftCostsNoCoinsAndCountsDownToTheNextOne() {
        AudioRoomActivity room = enterAs("100003");
        View panel = openGifts(room).panel;
        // the free gift comes first and is chosen
        assertEquals("Clover", text(panel, R.id.tv_name));
        // The free gift starts with 3 left. One send lowers it to 2 and shows the countdown timer.
        assertEquals("3", text(panel, R.id.tv_num));
        tapText(panel, "1");
        click(panel, R.id.tv_gift_send);

        assertEquals("2", text(panel, R.id.tv_num));
        assertTrue(panel.findViewById(R.id.cm_timer).isShown());
        assertEquals(Accounts.START_COINS, server.accounts().coins("100003"));
    }

    @Test
    public void anEmojiPlaysOnMySeatForTheWholeRoom() throws Exception {
        List<String> heard = listenIn("300001");
        AudioRoomActivity room = enterAs("100002"); // Omar, on seat 1
        click(room, R.id.iv_btm_emoji);
        com.lanredex.club.dialog.RoomEmojiPopView emojis = shown(room, com.lanredex.club.dialog.RoomEmojiPopView.class);
        assertNotNull(emojis);
        // firstOf returns the first shown RecyclerView that has children, which is the emoji page
        // on display. Its first child is the first emoji.
        androidx.recyclerview.widget.RecyclerView page = firstOf(emojis, androidx.recyclerview.widget.RecyclerView.class);
        page.getChildAt(0).performClick();
        settle();

        // The room hears the emoji as a message with commandType 11 that carries the picture's
        // path. The popup closes after a single pick.
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"commandType\":11")
                && m.contains("static/emoji/1_1.png")));
        assertFalse(emojis.isShow());
    }

    @Test
    public void theMoreSheetTurnsGiftEffectsOffAndLeadsToTheRoomSettings() {
        AudioRoomActivity room = enterAs("100001"); // the owner, on seat 0
        click(room, R.id.iv_btm_more);
        RoomMorePopView more = shown(room, RoomMorePopView.class);
        assertEquals("Gift effects", text(more.mSwGiftEffect, R.id.tv_name));
        assertTrue(more.mSwMusic.isShown());
        more.mSwGiftEffect.getSwitchView().performClick();
        settle();
        // The started settings screen is only read below, not followed, so the room stays the
        // screen under test for the gift that comes next.
        more.mSwRoomSet.performClick();
        settle();
        assertEquals(RoomSetActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // a gift now shows its banner but plays no animation
        View panel = openGifts(room).panel;
        tapText(panel, "Rose");
        tapText(panel, "1");
        click(panel, R.id.tv_gift_send);
        // the banner queue shows its next gift on its own timer
        for (int i = 0; i < 100 && room.findViewById(R.id.tv_gift_ani_target) == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        assertEquals("to Omar: Rose", text(room, R.id.tv_gift_ani_target));
        // With effects off the player never starts, while the banner still names the receiver and
        // the gift.
        assertFalse(room.mSvgaPlayerView.playing);
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        // A match must be a shown view that has children. The cast to ViewGroup requires type to
        // be a ViewGroup subclass, as RecyclerView is.
        if (type.isInstance(view) && view.isShown() && ((ViewGroup) view).getChildCount() > 0) {
            return type.cast(view);
        }
        // Otherwise the search goes depth first through the children in index order, returns the
        // first match, and returns null when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
