/*
 * Exercises seat handling in the audio room against the test server and its message channel. The
 * app under test takes, leaves, mutes and applies for seats through the seat menu, while other
 * users' apps are simulated by sending room commands on the channel. Results are checked on both
 * sides: the server's stored room and request state, and the app's RTC manager and views. Because
 * Rx computation timers run on a TestScheduler, the seat list refresh after a seat command happens
 * only when menu advances that clock.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.voice.RoomRtcManager;
import backend.Rooms;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmMessage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Seats (take, leave, lock), applying for a seat, approving it, muting my mic. */
public class SeatTest extends RoomScreensBase {

    // the app's timers (the seat list 2 s after a seat command) run on this clock
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void allowMicrophone() {
        // Every computation scheduler the app asks for becomes the test clock; resetRx undoes this
        // so it does not leak into other test classes.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the person allows the microphone when a seat tap asks for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aVisitorTakesAFreeSeatAndLeavesIt() {
        AudioRoomActivity room = enter("100005", "Late Night Talk");
        // The server's own seat object is read directly after each app request to see what the app
        // told the server.
        Rooms.Seat seat = server.rooms().byNo("300001").seats[3];

        menu(room, R.id.fl_mic_03, "Take seat");
        assertEquals("100005", seat.customerId);
        // micPosition holds the seat index the RTC manager is on, and -1 after leaving.
        assertEquals(3, RoomRtcManager.Holder.instance.micPosition);
        assertEquals("100005", ((com.lanredex.club.widget.AudioMicView) room.findViewById(R.id.fl_mic_03)).getUserId());

        menu(room, R.id.fl_mic_03, "Leave seat");
        assertNull(seat.customerId);
        assertEquals(-1, RoomRtcManager.Holder.instance.micPosition);
    }

    @Test
    public void iMuteAndOpenMyMicAndSeeWhenAnAdminMutedIt() throws Exception {
        AudioRoomActivity room = enter("100005", "Late Night Talk");
        Rooms.Seat seat = server.rooms().byNo("300001").seats[3];
        menu(room, R.id.fl_mic_03, "Take seat");
        RoomRtcManager rtc = RoomRtcManager.Holder.instance;

        // Each tap toggles both the server's seat flag and the local mute flag; the first tap
        // mutes and the second opens the mic.
        click(room, R.id.iv_btm_mic);
        assertTrue(seat.muted);
        assertTrue(rtc.localMuted);
        click(room, R.id.iv_btm_mic);
        assertFalse(seat.muted);
        assertFalse(rtc.localMuted);

        // Mia (100003), a plain member here, sends the room-removal command: my app asks the server and stays
        send("100003", "300001", "{\"commandType\":13,\"targetId\":\"100005\",\"customerId\":\"100003\",\"nickName\":\"Mia\"}");
        // Success here means nothing changes, so there is no condition to wait on: the test waits
        // a fixed 25 rounds of 20 ms, then checks that the app is still in the room.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            settle();
        }
        assertEquals("300001", RoomRtcManager.currentRoomId);
        other.release();

        // Luna (100001, the owner) mutes me: the server stores it, her app tells the room
        seat.managerMuted = true;
        send("100001", "300001", "{\"commandType\":8,\"targetId\":\"100005\",\"customerId\":\"100001\",\"nickName\":\"Luna\"}");
        // Polls up to 100 rounds until the RTC manager reports localDeafened; the assertion
        // message carries that flag's value.
        for (int i = 0; i < 100 && !rtc.localDeafened; i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue("deafened " + rtc.localDeafened, shownText(room, "Luna turned off your microphone"));
        assertTrue(rtc.localMuted);
        // While an admin holds the mute, the mic button only shows a message, and the server's
        // managerMuted stays set.
        click(room, R.id.iv_btm_mic);
        assertTrue(shownText(room, "An admin turned off your microphone"));
        assertTrue(seat.managerMuted);
    }

    @Test
    public void aVisitorAppliesForASeatInARoomThatSeatsByApplicationAndTakesItWhenApproved() throws Exception {
        AudioRoomActivity room = enter("100005", "Music Lounge");
        Rooms.Room stored = server.rooms().byNo("300002");

        menu(room, R.id.fl_mic_03, "Apply for seat");
        // get() fails the test if the app filed no seat request for this user.
        Rooms.Request request = stored.requests.stream()
                .filter(r -> r.type == Rooms.REQUEST_MIC && r.customerId.equals("100005")).findFirst().get();
        assertNull(stored.seats[3].customerId);
        assertEquals("Application sent", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The app remembers the requested seat 3 so it can take that seat once approval arrives.
        assertEquals(3, room.micManager.pendingMicRequest.micId);

        // Kenji (the owner) approves it: the server records it, his app tells the room (command 15)
        stored.requests.remove(request);
        // Approvals are keyed as "roomNo:customerId".
        server.rooms().approvedForSeat.add("300002:100005");
        send("100004", "300002", "{\"commandType\":15,\"targetId\":\"100005\",\"customerId\":\"100004\",\"nickName\":\"Kenji\"}");
        for (int i = 0; i < 100 && stored.seats[3].customerId == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertEquals("100005", stored.seats[3].customerId);
    }

    @Test
    public void anAdminSeesTheApplicationAndApprovesIt() {
        Rooms.Room stored = server.rooms().byNo("300002");
        // The applicant is placed in the room's online set and the application is filed before the
        // admin enters, so the unread count is loaded on entry.
        stored.online.add("100005");
        Rooms.Request request = server.rooms().applyForSeat(stored, "100005");
        AudioRoomActivity room = enter("100004", "Music Lounge");
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_mic_apply_unread)).getText().toString());

        click(room, R.id.fl_btm_apply_join);
        View list = shown(room, com.lanredex.club.dialog.HostApplyPopView.class);
        // The popup holds this single application, and its agree button is tapped.
        click(list, R.id.iv_agree);

        assertFalse(stored.requests.contains(request));
        assertTrue(server.rooms().approvedForSeat.contains("300002:100005"));
        // With no applications left, the unread badge is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.tv_mic_apply_unread).getVisibility());
    }

    @Test
    public void anInvitedVisitorAcceptsAndTakesTheSeat() throws Exception {
        AudioRoomActivity room = enter("100005", "Late Night Talk");
        Rooms.Room stored = server.rooms().byNo("300001");
        // Luna (the owner) invites me to seat 5: the server keeps the invitation, her app tells the room
        Rooms.Request invitation = server.rooms().addRequest(stored, 2, "100005", System.currentTimeMillis());
        send("100001", "300001", "{\"commandType\":3,\"targetId\":\"100005\",\"micPos\":5,\"auditRequestId\":\""
                + invitation.requestId + "\",\"customerId\":\"100001\",\"nickName\":\"Luna\"}");
        // Waits up to 100 rounds of 20 ms for the invitation popup to appear.
        for (int i = 0; i < 100 && popup(room) == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(shownText(room, "Luna invited you to take a seat"));
        // Taps the popup's accept text, which is looked up from resources rather than written out.
        tap(popup(room), room.getString(R.string.ii));

        assertEquals("100005", stored.seats[5].customerId);
        assertFalse(stored.requests.contains(invitation));
    }

    private AudioRoomActivity enter(String customerId, String roomName) {
        return (AudioRoomActivity) tapRow(home(customerId), roomName, true);
    }

    /** Taps the seat, then the menu row with this text. */
    private void menu(AudioRoomActivity room, int seat, String item) {
        // Seats are clicked through the decor view; the tap opens the seat's menu as a popup
        // window.
        click(room.getWindow().getDecorView(), seat);
        View content = room.micManager.popupWindow.getContentView();
        assertTrue(room.micManager.popupWindow.isShowing());
        tapText(content, item);
        // settle delivers the menu command; advancing the clock by 2 s then fires the delayed
        // seat-list refresh, and a second settle applies its reply.
        settle();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        settle();
    }

    /** That user's app sends a room command (msgBody JSON) to the room's message channel. */
    private void send(String customerId, String roomNo, String body) throws Exception {
        // joinAs puts that user into the room's channel; the returned channel is what the message
        // is sent on.
        RtmChannel channel = joinAs(customerId, roomNo, new java.util.ArrayList<>());
        RtmMessage message = other.createMessage();
        // The body is inserted raw into the envelope, so it must already be valid JSON.
        message.setText("{\"msgType\":0,\"msgRoomId\":\"" + roomNo + "\",\"msgAttach\":1,\"msgBody\":" + body + "}");
        // With a null callback the send result is not observed; the callers poll for its effect
        // instead.
        channel.sendMessage(message, null);
    }

    /** Whether a shown text (a popup's too, bidi marks aside) reads this. */
    private static boolean shownText(android.app.Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search over the view tree. Only visible TextViews count, and they must equal the
     * text exactly once Unicode bidi controls are removed: the LRM and RLM marks, the embedding
     * and override characters and the isolate characters.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e\\u2066-\\u2069]", "").equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
