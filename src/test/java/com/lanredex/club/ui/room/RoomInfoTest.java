/*
 * Enters "Late Night Talk" as different users and checks the room's info screens against the
 * server's room state. It covers the online list and inviting a user to an empty seat, and the
 * info sheet's membership apply, approve and leave actions. It also covers the notice edit, the
 * level page and the contribution ranking per period. Seed data goes in through server.rooms()
 * before entering, and sheet() opens the info sheet with the layout pass it needs.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomEditDesPopView;
import com.lanredex.club.dialog.RoomInfoPopView2;
import com.lanredex.club.dialog.RoomOnlineUserPopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import backend.Rooms;

import static org.robolectric.Shadows.shadowOf;

/** The online list (and inviting to a seat), the room info sheet, room level, contribution ranking. */
public class RoomInfoTest extends RoomScreensBase {

    /**
     * Signs in as this customer and taps the room's row on the home screen.
     */
    private AudioRoomActivity enter(String customerId) {
        return (AudioRoomActivity) tapRow(home(customerId), "Late Night Talk", true);
    }

    private static RoomInfoPopView2 sheet(AudioRoomActivity room) {
        // Tapping srl_container opens the info sheet.
        room.findViewById(R.id.srl_container).performClick();
        // the frame a device draws long before the sheet's request answers: the pager makes its pages
        View decor = room.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Exact 720x1280 specs give the decor view a real size, so the pager lays out and creates
        // its page fragments. Settling afterwards lets the sheet's request answer into those
        // pages.
        decor.layout(0, 0, 720, 1280);
        settle();
        RoomInfoPopView2 sheet = shown(room, RoomInfoPopView2.class);
        assertNotNull("room info sheet shown", sheet);
        return sheet;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerSeesWhoIsOnlineAndInvitesOneToAnEmptySeat() {
        AudioRoomActivity room = enter("100001");
        click(room.getWindow().getDecorView(), R.id.ll_online_user);
        RoomOnlineUserPopView online = shown(room, RoomOnlineUserPopView.class);
        assertNotNull("online list shown", online);
        // Three users are online in the seeded room.
        assertEquals("Online: 3", text(online, R.id.tv_online_num));
        online.dismiss();
        settle();

        // Tapping a seat asks for the record permission, so it is granted first.
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(room.getWindow().getDecorView(), R.id.fl_mic_03);
        // The seat menu lives in micManager's own popup window, not in the activity's views, so
        // the text is searched in that window's content view.
        tapText(room.micManager.popupWindow.getContentView(), "Invite to mic"); // the seat menu's own window
        tapRow(room, "Mia", true);
        tapRow(room, "Invite", true);

        Rooms.Room stored = server.rooms().byNo("300001");
        // The invite is stored as a request of type 2 for 100003, the user picked as Mia, and the
        // toast shows R.string.mk.
        assertTrue(stored.requests.stream().anyMatch(r -> r.type == 2 && r.customerId.equals("100003")));
        assertEquals(room.getString(R.string.mk), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorAppliesForMembershipAndCancels() {
        Rooms.Room stored = server.rooms().byNo("300001");
        RoomInfoPopView2 sheet = sheet(enter("100004"));
        assertEquals("ID: 300001", text(sheet, R.id.tv_room_id));
        assertEquals("Welcome! Be kind and have fun.", text(sheet, R.id.tv_content));
        assertNotNull("a member listed", find(sheet, "Omar"));
        assertEquals("only the owner edits the notice", View.GONE, sheet.findViewById(R.id.iv_edit).getVisibility());

        click(sheet, R.id.sbtn_apply);
        // The first tap applies: the button reads "Applied" and a member request is stored.
        assertEquals("Applied", text(sheet, R.id.sbtn_apply));
        assertTrue(stored.requests.stream().anyMatch(r -> r.type == Rooms.REQUEST_MEMBER && r.customerId.equals("100004")));

        click(sheet, R.id.sbtn_apply);
        // A second tap cancels: the button reverts, and no request from 100004 remains.
        assertEquals("Apply for host", text(sheet, R.id.sbtn_apply));
        assertTrue(stored.requests.stream().noneMatch(r -> r.customerId.equals("100004")));
    }

    @Test
    public void theOwnerApprovesAMembershipApplication() {
        Rooms.Room stored = server.rooms().byNo("300001");
        // An application is seeded on the server, so the owner's sheet has one to approve.
        server.rooms().addRequest(stored, Rooms.REQUEST_MEMBER, "100004", System.currentTimeMillis());
        AudioRoomActivity room = enter("100001");
        click(sheet(room), R.id.rl_ruser_req);
        View list = shown(room, com.lanredex.club.dialog.HostApplyPopView.class);
        assertNotNull("applications shown", list);
        assertEquals("Member applications", text(list, R.id.tv_title));
        // In the owner's view, the applications list hides its own apply button.
        assertEquals(View.GONE, list.findViewById(R.id.sbtn_apply).getVisibility());
        click(list, R.id.iv_agree);

        // Agreeing makes 100004 a member and removes his request.
        assertEquals(Rooms.MEMBER, stored.roleOf("100004"));
        assertTrue(stored.requests.stream().noneMatch(r -> r.customerId.equals("100004")));
    }

    @Test
    public void theOwnerEditsTheNotice() {
        AudioRoomActivity room = enter("100001");
        RoomInfoPopView2 sheet = sheet(room);
        click(sheet, R.id.iv_edit);
        RoomEditDesPopView edit = shown(room, RoomEditDesPopView.class);
        ((EditText) edit.findViewById(R.id.edt_content)).setText("Quiet hours after midnight");
        click(edit, R.id.btn_ok);

        assertEquals("Quiet hours after midnight", server.rooms().byNo("300001").notice);
    }

    @Test
    public void aMemberLeavesTheMembership() {
        AudioRoomActivity room = enter("100003");
        RoomInfoPopView2 sheet = sheet(room);
        click(sheet, R.id.sbtn_exit_room);
        // Confirming with the dialog's OK row ends the membership: the server role drops to
        // visitor, and the toast shows R.string.l_.
        tapRow(room, room.getString(android.R.string.ok), true);

        assertEquals(Rooms.VISITOR, server.rooms().byNo("300001").roleOf("100003"));
        assertEquals(room.getString(R.string.l_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLevelOpensFromTheSheet() {
        // A 1,500-coin record in room 300001 exists before entering.
        server.rooms().recordCoins("100002", "100001", "300001", "1", 1, 1_500, System.currentTimeMillis());
        AudioRoomActivity room = enter("100004");
        RoomInfoPopView2 sheet = sheet(room);
        sheet.findViewById(R.id.tv_jifen).performClick();
        settle();
        Activity level = follow();
        assertTrue(level instanceof RoomLevelActivity);
        // The level page lists seven rows.
        assertEquals(7, ((RecyclerView) level.findViewById(R.id.rcv_list)).getAdapter().getItemCount());
    }

    @Test
    public void theContributionRankingShowsEachPeriod() {
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        // Midnight on the first day of this month, in the device's time zone.
        long monthStart = LocalDate.now(zone).withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
        server.rooms().recordCoins("100002", "100001", "300001", "1", 1, 300, now);
        server.rooms().recordCoins("100004", "100001", "300001", "1", 1, 1_000_000, monthStart);

        AudioRoomActivity room = enter("100005");
        click(room.getWindow().getDecorView(), R.id.tv_coin_rec);
        Activity rank = follow();
        assertTrue(rank instanceof RoomRankActivity);
        // Expected leader per tab: Omar's 300 coins for the day and the week, and Kenji's larger
        // month-start record for the month.
        String[] first = {"Omar", "Omar", "Kenji"};
        String[] tabs = {"Daily", "Weekly", "Monthly"};
        for (int i = 0; i < 3; i++) {
            tapText(rank.getWindow().getDecorView(), tabs[i]);
            RoomRankIndexFragment page = (RoomRankIndexFragment) ((RoomRankActivity) rank).fragments.get(i);
            // The tab name is the assertion message, so a failure names the period that was wrong.
            assertEquals(tabs[i], first[i], page.firstNameView.getText().toString());
            assertEquals("99+", page.mTvNum.getText().toString()); // my own row: I gave nothing
        }
        RoomRankIndexFragment month = (RoomRankIndexFragment) ((RoomRankActivity) rank).fragments.get(2);
        assertEquals("1M", month.firstCoinView.getText().toString()); // Kenji's 1,000,000 coins
    }
}
