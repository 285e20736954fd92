/*
 * Signs in as the owner 100001 and opens Omar's user card in room 300001. It presses each
 * moderation button in turn and reads every result straight from the server's Rooms.Room state
 * rather than from the screen. Each step reopens the card through card().
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomQoutPopView;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.dialog.RoomUserInfoRolePopView;

import org.junit.Test;

import backend.Rooms;

/** The owner moderates a seated user from his card: role, mute, off the seat, out of the room. */
public class ModerationTest extends RoomScreensBase {

    private static final String OMAR = "100002";

    @Test
    public void theOwnerMakesAUserAdminMutesHimTakesHimOffHisSeatAndBansHimForTwoDays() {
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100001"), "Late Night Talk", true);
        Rooms.Room state = server.rooms().byNo("300001");

        click(card(room), R.id.iv_set_role);
        RoomUserInfoRolePopView roles = shown(room, RoomUserInfoRolePopView.class);
        // Picks the row labelled R.string.oi in the role popup; sbtn_ok then confirms the choice.
        tapRow(room, room.getString(R.string.oi), true);
        click(roles, R.id.sbtn_ok);
        assertEquals(Rooms.ADMIN, state.roleOf(OMAR));

        click(card(room), R.id.iv_mute_mic);
        assertTrue(state.seatOf(OMAR).managerMuted);
        click(card(room), R.id.iv_qt_mic);
        // Taking him off the seat leaves no seat record for him, so seatOf returns null.
        assertNull(state.seatOf(OMAR));

        long before = System.currentTimeMillis();
        RoomUserInfoPopView card = card(room);
        click(card, R.id.iv_qt_room);
        click(shown(room, RoomQoutPopView.class), R.id.sbtn_2day);
        long until = state.blocked.get(OMAR);
        // A two-day ban must end no earlier than 47 hours after the click and no later than 48
        // hours after this check, which leaves room for the time the steps take.
        assertTrue(until >= before + 47L * 3600 * 1000 && until <= System.currentTimeMillis() + 48L * 3600 * 1000);
        assertFalse(state.online.contains(OMAR));
    }

    @Test
    public void theForEverButtonBansForEver() {
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100001"), "Late Night Talk", true);
        Rooms.Room state = server.rooms().byNo("300001");
        click(card(room), R.id.iv_qt_room);
        click(shown(room, RoomQoutPopView.class), R.id.sbtn_ever);
        assertEquals(Long.MAX_VALUE, (long) state.blocked.get(OMAR));
        // A forever ban is stored as Long.MAX_VALUE and still counts as blocked one millisecond
        // before that value.
        assertTrue(state.isBlocked(OMAR, Long.MAX_VALUE - 1));
    }

    /**
     * Taps Omar's row in the room and returns the user card it opens, failing the test if no card
     * is shown.
     */
    private RoomUserInfoPopView card(AudioRoomActivity room) {
        tapRow(room, "Omar", true);
        RoomUserInfoPopView card = shown(room, RoomUserInfoPopView.class);
        assertNotNull("card shown", card);
        return card;
    }
}
