/*
 * Opens user homepages through HomepageActivity.start, signed in with the room tests' home(), and
 * checks the header fragment and the bottom follow bar against the server's room data. On another
 * user's page the more button opens a bottom menu with block and unblock; on one's own page it
 * opens EditInfoActivity. Each visit by someone else raises the visitor count, and the customer
 * and room ids used refer to seeded server data.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.room.RoomScreensBase;
import com.lxj.xpopup.impl.BottomListPopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user's homepage (follow, block, unblock) and my own (edit). */
public class HomepageTest extends RoomScreensBase {

    /** Signed in as me on Home, then the homepage of customerId opened as the avatars open it. */
    private HomepageActivity open(MainActivity main, String customerId) {
        // The homepage is started from the main screen, and follow() returns it as the screen now
        // on top.
        HomepageActivity.start(main, customerId, false);
        return (HomepageActivity) follow();
    }

    private static String fragmentText(HomepageActivity page, int id) {
        // The first fragment is the header that holds the nickname, id and counters; its view must
        // already exist.
        HomePagerFragment header = (HomePagerFragment) page.fragments.get(0);
        return ((android.widget.TextView) header.getView().findViewById(id)).getText().toString();
    }

    private void tapMenu(HomepageActivity page, String row) {
        click(page, R.id.iv_right_more);
        BottomListPopupView menu = shown(page, BottomListPopupView.class);
        assertNotNull("menu shown", menu);
        tap(menu, row);
    }

    @Test
    public void anotherUsersPageFollowsBlocksAndUnblocks() {
        MainActivity main = home("100005");
        HomepageActivity page = open(main, "100006");
        assertEquals("Leo", fragmentText(page, R.id.tv_nick));
        assertEquals(page.getString(R.string.mu, "100006"), fragmentText(page, R.id.tv_id));
        assertEquals("0", fragmentText(page, R.id.tv_num_fans));
        // Visits by another user are counted, so the first opening shows 1 and the second shows 2.
        assertEquals("1", fragmentText(page, R.id.tv_num_visitor)); // my visit
        assertEquals(View.VISIBLE, page.mLayoutBottom.getVisibility());
        assertEquals(page.getString(R.string.lt), page.mTvFollow.getText().toString());

        click(page, R.id.tv_follow);
        assertTrue(server.rooms().follows("100005", "100006"));
        // Following calls the server and switches the button's text from lt to mj.
        assertEquals(page.getString(R.string.mj), page.mTvFollow.getText().toString());
        // the next opening shows the fan
        page.finish();
        page = open((MainActivity) follow(), "100006");
        assertEquals("1", fragmentText(page, R.id.tv_num_fans));
        assertEquals("2", fragmentText(page, R.id.tv_num_visitor));

        // block from the menu: the follow ends and the page closes
        tapMenu(page, page.getString(R.string.b6));
        assertTrue(server.rooms().blacklisted("100005", "100006"));
        assertFalse(server.rooms().follows("100005", "100006"));
        assertEquals(page.getString(R.string.vv), ShadowToast.getTextOfLatestToast());
        assertTrue(follow() instanceof MainActivity);

        // Reopening from the same main screen, the menu's b7 row removes the block and shows toast
        // vx.
        page = open(main, "100006");
        tapMenu(page, page.getString(R.string.b7));
        assertFalse(server.rooms().blacklisted("100005", "100006"));
        assertEquals(page.getString(R.string.vx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheGiftsReceivedAndTheRoomCardEntersTheRoom() {
        // Luna owns "Late Night Talk" and got a Crown, 10 Hearts and a Castle (seed)
        MainActivity main = home("100004");
        HomepageActivity page = open(main, "100001");
        // Three gift rows are expected, with the second showing the count "x10".
        assertEquals(3, page.mLayoutGift.getChildCount());
        assertEquals("x10", ((android.widget.TextView) page.mLayoutGift.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, page.mLayoutRoom.getVisibility());
        assertEquals("Late Night Talk", page.mTvRoomName.getText().toString());
        click(page, R.id.layout_room);
        Activity room = follow();
        assertTrue(room instanceof com.lanredex.club.ui.room.AudioRoomActivity);
        // Entering from the room card puts the visitor's id into that room's online set on the
        // server.
        assertTrue(server.rooms().byNo("300001").online.contains("100004"));
    }

    @Test
    public void theLiveBadgeFollowsTheUserIntoHisPasswordRoom() {
        // Sara is in her "Secret Garden" (password 1234, seed)
        MainActivity main = home("100004");
        HomepageActivity page = open(main, "100005");
        HomePagerFragment header = (HomePagerFragment) page.fragments.get(0);
        assertEquals(View.VISIBLE, header.mTvLiving.getVisibility());
        // The live badge opens the user's current room, which has a password, so a dialog with
        // pwd_edit appears; the right password joins room 300003.
        header.mTvLiving.performClick();
        settle();
        type(page, R.id.pwd_edit, "1234");
        click(page, R.id.btn_ok);
        Activity room = follow();
        assertTrue(room instanceof com.lanredex.club.ui.room.AudioRoomActivity);
        assertTrue(server.rooms().byNo("300003").online.contains("100004"));
    }

    @Test
    public void myOwnPageHasNoFollowBarAndItsButtonEdits() {
        MainActivity main = home("100003");
        HomepageActivity page = open(main, "100003");
        assertEquals("Mia", fragmentText(page, R.id.tv_nick));
        // On one's own page the follow bar is GONE and the counter stays at 0 because one's own
        // visits are not counted.
        assertEquals(View.GONE, page.mLayoutBottom.getVisibility());
        assertEquals("0", fragmentText(page, R.id.tv_num_visitor)); // my own visits do not count
        // Here the more button opens the editor and not the menu.
        click(page, R.id.iv_right_more);
        Activity editor = follow();
        assertTrue(editor instanceof EditInfoActivity);
    }
}
