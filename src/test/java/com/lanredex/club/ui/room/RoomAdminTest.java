/*
 * Signs in as the owner Luna, opens her room's settings through the "more" menu and changes them
 * from the settings screen. Each change is checked on the server's Rooms.Room state: the approval
 * and password switches, the name, the cover upload, the admin list, the ban list and the
 * background. settings() is the shared entry point. row() forces a layout so list rows exist
 * before they are tapped.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanredex.club.R;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lanredex.club.dialog.RoomPwdPopView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Rooms;

/** The owner runs the room from its settings. Luna (100001) owns 300001 "Late Night Talk". */
public class RoomAdminTest extends RoomScreensBase {

    /** Luna enters her room and opens the settings from the "more" menu. */
    private RoomSetActivity settings() {
        Activity room = tapRow(home("100001"), "Late Night Talk", true);
        click(room, R.id.iv_btm_more);
        click(room, R.id.sw_room_set);
        return (RoomSetActivity) follow();
    }

    @Test
    public void ownerSwitchesApprovalAndPasswordRenamesAndChangesTheCover() throws Exception {
        RoomSetActivity set = settings();
        Rooms.Room room = server.rooms().byNo("300001");
        // The seeded room already has one admin out of a limit of ten: Omar, whom the admin-list
        // test removes and restores.
        assertEquals("Admins (1/10)", set.mTvManagerSet.getText().toString());

        set.mSwMicApply.getSwitchView().performClick();
        settle();
        // Turning on mic approval sets the room's liveRequestType to 1.
        assertEquals(1, room.liveRequestType);

        set.mSwRoomPassword.getSwitchView().performClick();
        RoomPwdPopView pwd = shown(set, RoomPwdPopView.class);
        pwd.mPwdEdit.setText("4321");
        // Confirming the dialog saves 4321; switching the password off again clears it to null on
        // the server.
        pwd.mBtnOk.performClick();
        settle();
        assertEquals("4321", room.password);
        set.mSwRoomPassword.getSwitchView().performClick();
        settle();
        assertNull(room.password);

        click(set, R.id.fl_room_name);
        EditNicknamePopView name = shown(set, EditNicknamePopView.class);
        name.mEditNickname.setText("Night Owls");
        name.mTvSave.performClick();
        settle();
        assertEquals("Night Owls", room.name);

        // the picker ignores taps within 600 ms of the device's start (the test clock starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(set, R.id.fl_room_pic);
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File cover = new File(set.getCacheDir(), "cover.png");
        Files.write(cover.toPath(), png);
        pick(set, 66, cover, "image/png");
        settle();
        // The object stored at the new coverUrl must hold exactly the PNG bytes, and the name set
        // earlier must survive the cover update.
        assertArrayEquals(png, server.storage().objectAt(room.coverUrl).bytes);
        assertEquals("Night Owls", room.name);
    }

    @Test
    public void ownerRemovesAnAdminAndRestoresHim() {
        Rooms.Room room = server.rooms().byNo("300001");
        RoomSetActivity set = settings();
        click(set, R.id.tv_manager_set);
        RoomUserActivity users = (RoomUserActivity) follow();
        RoomUserFragment admins = (RoomUserFragment) users.fragments.get(0);
        assertEquals("Omar", admins.members.get(0).customerNick);

        // Omar's role icon toggles: the first tap drops him to visitor, and a second tap on the
        // same row makes him admin again.
        row(admins.mRcvList, 0).findViewById(R.id.iv_type).performClick();
        settle();
        assertEquals(Rooms.VISITOR, room.roleOf("100002"));
        row(admins.mRcvList, 0).findViewById(R.id.iv_type).performClick();
        settle();
        assertEquals(Rooms.ADMIN, room.roleOf("100002"));
    }

    @Test
    public void ownerUnbansAKickedUser() {
        Rooms.Room room = server.rooms().byNo("300001");
        // Leo (100006) is banned for ever directly in the server state before the owner opens the
        // ban list.
        room.blocked.put("100006", Long.MAX_VALUE);
        RoomSetActivity set = settings();
        click(set, R.id.tv_q_out_user);
        RoomUserBlackActivity black = (RoomUserBlackActivity) follow();
        assertEquals("Leo", black.blackList.get(0).customerNick);

        row(black.mRcvList, 0).findViewById(R.id.iv_type).performClick();
        // The row's icon opens a popup; the option labelled R.string.qj lifts the ban and also
        // removes the row from blackList.
        tap(popup(black), black.getString(R.string.qj));
        assertFalse(room.isBlocked("100006", System.currentTimeMillis()));
        assertEquals(0, black.blackList.size());
    }

    @Test
    public void ownerPicksABackgroundAndTheRoomShowsIt() {
        Rooms.Room room = server.rooms().byNo("300001");
        RoomSetActivity set = settings();
        click(set, R.id.tv_room_bg);
        RoomBgSetActivity bg = (RoomBgSetActivity) follow();
        assertEquals(1, bg.roomBgs.size()); // the room's own background, besides the catalog

        // The pager's first page is a RecyclerView, and its second row is the background the test
        // picks.
        row((androidx.recyclerview.widget.RecyclerView) bg.mVpView.getChildAt(0), 1).performClick();
        settle();
        // Picking it sets backgroundId 2 on the server, and the RTC manager's cached room info
        // carries the same URL, so the open room gets the new background.
        assertEquals(2, room.backgroundId);
        assertEquals(room.backgroundUrl, app.voice.RoomRtcManager.Holder.instance.roomInfo.roomCustomerConfigVO.background.url);
    }

    /** The row view at this position, laid out. */
    private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // A RecyclerView that has never been laid out has no view holders, so it is measured and
        // laid out at 720x1280 first. Without this, findViewHolderForAdapterPosition returns null
        // and reading itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
