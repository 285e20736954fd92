/*
 * Tests entering a room by tapping it in the Home list. A plain room is joined, and once minimised
 * it reopens directly because the user is already inside it. A password room shows a password
 * popup: it refuses a wrong password with a toast and admits the user with the right one. A user
 * the server has removed from that room is turned away even with the right password. Membership is
 * always checked in the server's online set, not only on screen.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Rooms;

import static org.robolectric.Shadows.shadowOf;

/** Enter a room from a list; a password room asks for it, a blocked user stays out. */
public class EnterRoomTest extends RoomScreensBase {

    private static void typePassword(Activity screen, String pwd) {
        RoomPwdPopView pop = shown(screen, RoomPwdPopView.class);
        assertNotNull("password asked", pop);
        ((EditText) pop.findViewById(R.id.pwd_edit)).setText(pwd);
        // Confirming submits the password. Each caller then checks which screen is current and
        // what the server recorded.
        click(pop, R.id.btn_ok);
    }

    private static String toast() {
        // Only the most recent toast text is available, so this must be read right after the
        // action that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void entersFromTheListAndReopensTheRoomIAmInWithoutAskingTheServer() {
        MainActivity main = home("100003");
        Activity room = tapRow(main, "Late Night Talk", true);
        assertEquals("300001", ((AudioRoomActivity) room).roomId);
        assertTrue(server.rooms().byNo("300001").online.contains("100003"));

        assertTrue(minimise((AudioRoomActivity) room) instanceof MainActivity);
        // the room opens at once, with no join request in between
        tapRow(main, "Late Night Talk", false);
        // The room screen is already the next started activity before settle runs. This is how the
        // test shows that no join request was waited for.
        assertEquals(AudioRoomActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals("300001", ((AudioRoomActivity) follow()).roomId);
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndEntersWithTheRightOne() {
        MainActivity main = home("100003");
        Rooms.Room garden = server.rooms().byNo("300003");

        assertTrue(tapRow(main, "Secret Garden", true) instanceof MainActivity);
        typePassword(main, "0000");
        assertTrue(follow() instanceof MainActivity);
        assertEquals(main.getString(R.string.rc), toast());
        assertFalse(garden.online.contains("100003"));

        tapRow(main, "Secret Garden", true);
        typePassword(main, "1234");
        Activity room = follow();
        assertEquals("300003", ((AudioRoomActivity) room).roomId);
        assertTrue(garden.online.contains("100003"));
    }

    @Test
    public void aBlockedUserIsToldAndStaysOutEvenWithThePassword() {
        MainActivity main = home("100006");
        tapRow(main, "Secret Garden", true);
        typePassword(main, "1234");
        assertTrue(follow() instanceof MainActivity);
        // This refusal text comes from the server, whereas the wrong-password toast above is the
        // app's string rc.
        assertEquals("You have been removed from this room", toast());
        assertFalse(server.rooms().byNo("300003").online.contains("100006"));
    }
}
