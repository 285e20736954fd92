/*
 * Checks the notices screens reached from the Messages tab. A follow made inside a room produces a
 * system notice for the followed user, next to the activity welcome already waiting for him. The
 * test walks from the notices summary into each list and checks the latest text and unread count
 * of each account. It also checks that opening the system list clears its badge, and that tapping
 * an activity notice opens a web page.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.WebViewActivity;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.room.AudioRoomActivity;

import app.voice.RoomRtcManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The notices of the system account (Sara follows Omar: 10000 tells him) and the activity
 * account (its welcome at the first IM sign-in), from the Messages tab's notices entry.
 */
public class NoticeTest extends ChatScreensBase {

    @Test
    public void theNoticesScreenCountsListsAndOpensNotices() {
        // Sara follows Omar from his card in a room
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100005"), "Late Night Talk", true);
        tapRow(room, "Omar", true);
        click(shown(room, RoomUserInfoPopView.class), R.id.sbtn_follow);
        assertTrue(server.rooms().follows("100005", "100002"));
        // Sara's room is left through the shared RTC manager before Omar's session starts, because
        // the manager is one static instance for the whole process.
        RoomRtcManager.Holder.instance.leaveRoom();

        MainActivity main = home("100002");
        tapRow(main, main.getString(R.string.tab_message), false);
        settle();
        click(main, R.id.rl_notices);
        Activity all = follow();
        assertTrue(String.valueOf(all), all instanceof NoticeAllActivity);
        assertEquals("New follower", text(all, R.id.tv_sys_msg));
        // Each badge reads 1: one follow notice, and one welcome.
        assertEquals("1", text(all, R.id.tv_sys_msg_unread));
        assertEquals("Welcome", text(all, R.id.tv_act_msg));
        assertEquals("1", text(all, R.id.tv_act_msg_unread));

        click(all, R.id.rl_sys_notice);
        Activity system = follow();
        assertTrue(system instanceof NoticeActivity);
        assertEquals(all.getString(R.string.u_), text(system, R.id.tv_title));
        assertNotNull("the notice is listed", row(system, "Sara followed you"));
        // The badge is read on the summary screen that still sits behind the list. This shows that
        // opening the system list has already marked its notice read.
        assertEquals(View.GONE, all.findViewById(R.id.tv_sys_msg_unread).getVisibility());
        click(system, R.id.iv_back);
        // Following the back click returns to the summary screen before the activity entry is
        // tapped.
        follow();

        click(all, R.id.rl_act_notice);
        Activity activities = follow();
        assertEquals(all.getString(R.string.j1), text(activities, R.id.tv_title));
        Activity page = tapRow(activities, "Join this week's party events", true);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
    }
}
