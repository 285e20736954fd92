/*
 * Tests entering a voice room, leaving it minimised or closed, and following it. Before each test,
 * a new server account is signed in and RxJava's computation scheduler is replaced by a
 * TestScheduler, so the app's delayed work runs only when the test advances clock. enter launches
 * Home once, taps a room row by its name, follows to the room screen and advances two seconds so
 * the online list loads. Assertions compare the fake server's stored room against texts gathered
 * by walking view trees after the main looper idles.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomClosePopView;
import com.lanredex.club.dialog.RoomFocTipPopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SplashActivity;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.billing2.AppUtils;
import app.voice.RoomRtcManager;
import backend.Accounts;
import backend.Rooms;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The room session, leaving it, following the room. */
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the message list gets room below the seats
public class RoomSessionTest extends RoomScreensBase {

    // the app's timers (online list after 2 s, follow tip after 60 s) run on this clock
    private final TestScheduler clock = new TestScheduler();
    /**
     * A fresh account for each test. Its nickname is what the room's own messages show, as the
     * follow test's expected text relies on.
     */
    private Accounts.User me;
    /**
     * Home, launched on the first enter and reused afterwards, so a second enter taps a row on the
     * Home that minimising returned to.
     */
    private Activity main;

    @Before
    public void signedIn() {
        // Every computation scheduler the app asks for becomes clock. This must happen before
        // anything is launched, and resetRx undoes it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        me = server.accounts().create();
        me.nickName = "Kim";
        me.sex = 1;
        me.profileComplete = true;
        // With this login saved, the splash that enter launches goes straight to Home.
        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
    }
    @After
    public void resetRx() {
        // Restores the real schedulers so later tests in the same JVM are not stuck on a clock
        // nobody advances.
        RxJavaPlugins.reset();
    }

    @Test
    public void enteringShowsTheRoomAndJoinsItsVoiceAndMessageChannels() throws InterruptedException {
        // 35,000 ms minus the 30,000 ms warning leaves about 5,000 ms before a renewal is due.
        server.rooms().channelTokenLifetimeMs = 35_000; // the voice service warns 30 s before the end
        AudioRoomActivity room = enter("Late Night Talk");
        Rooms.Room stored = server.rooms().byNo("300001");

        assertEquals("Late Night Talk", text(room, R.id.tv_room_name));
        assertEquals("ID: 300001", text(room, R.id.tv_room_ht_id));
        List<String> seats = texts(room.findViewById(R.id.aml_mic_list));
        // texts gives one entry per visible TextView, so nine entries means nine seat labels.
        assertEquals(9, seats.size());
        assertTrue(seats.contains("Luna"));
        List<String> messages = texts(room.findViewById(R.id.rcv_list_im));
        assertTrue(messages.toString(), messages.contains(stored.notice));
        // my own entry message: my name goes with it once the user cache holds me
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.endsWith("joined the room")));
        // The online total matches the server list only after the 2 s fetch that enter triggers.
        assertEquals(String.valueOf(stored.online.size()), text(room, R.id.tv_online_total));
        assertTrue(stored.online.contains(me.customerId));
        // in the voice channel as a listener (no seat), and in the room's message channel
        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
        assertEquals("300001", rtc.agoraChannel);
        assertEquals("300001", rtc.joinedChannel);
        assertEquals(-1, rtc.micPosition);
        // the voice channel token is renewed before it ends
        String token = server.rooms().channelToken("300001", me.customerId);
        // The renewal is not driven by clock, so the test polls in real time: at most 100 sleeps
        // of 100 ms, 10 s in all, twice the roughly 5 s computed above.
        for (int i = 0; i < 100 && token.equals(server.rooms().channelToken("300001", me.customerId)); i++) {
            Thread.sleep(100);
        }
        assertNotEquals(token, server.rooms().channelToken("300001", me.customerId));
    }

    @Test
    public void minimiseKeepsTheRoomAnotherRoomReplacesItAndExitLeaves() throws InterruptedException {
        AudioRoomActivity room = enter("Late Night Talk");
        Rooms.Room first = server.rooms().byNo("300001");
        Rooms.Room second = server.rooms().byNo("300002");

        // The close icon opens the close popup, and ll_to_small leaves the room running while
        // showing Home.
        click(room, R.id.iv_close);
        click(popup(room, RoomClosePopView.class), R.id.ll_to_small);
        assertTrue(follow() instanceof MainActivity);
        // While minimised, the voice channel and the server's online list still hold the first
        // room.
        assertEquals("300001", RoomRtcManager.Holder.instance.agoraChannel);
        assertTrue(first.online.contains(me.customerId));

        // Entering a second room from the reused Home replaces the first. The voice channel
        // switches, and the server drops the user from the first room's online list.
        room = enter("Music Lounge");
        assertEquals("Music Lounge", text(room, R.id.tv_room_name));
        assertEquals("300002", RoomRtcManager.Holder.instance.agoraChannel);
        assertFalse(first.online.contains(me.customerId));
        assertTrue(second.online.contains(me.customerId));

        // A down and up pair of back key events goes through dispatchKeyEvent, the path a hardware
        // key takes, rather than the onBackPressed call that minimise uses.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        click(popup(room, RoomClosePopView.class), R.id.ll_to_close);
        assertTrue(follow() instanceof MainActivity);
        // After closing, joinedChannel is the empty string, not null.
        assertEquals("", RoomRtcManager.Holder.instance.joinedChannel);
        // the voice service tells the server that the user left its channel
        for (int i = 0; i < 100 && second.online.contains(me.customerId); i++) {
            Thread.sleep(20);
        }
        assertFalse(second.online.contains(me.customerId));
    }

    @Test
    public void theFollowTipAndTheStarFollowAndUnfollowTheRoom() {
        // The listener joins before entering so it is already in the channel when the follow
        // message is broadcast.
        List<String> heard = listenIn("300001");
        AudioRoomActivity room = enter("Late Night Talk");
        Rooms.Room stored = server.rooms().byNo("300001");

        // Sixty seconds on clock fires the follow tip timer, and settle lets the tip popup show.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        settle();
        RoomFocTipPopView tip = popup(room, RoomFocTipPopView.class);
        assertEquals("Late Night Talk", text(tip, R.id.tv_room_name));
        click(tip, R.id.sbtn_foc);

        assertTrue(stored.followers.contains(me.customerId));
        List<String> messages = texts(room.findViewById(R.id.rcv_list_im));
        assertTrue(messages.toString(), messages.contains("Kim followed the room"));
        // the other clients in the room get it as well
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"simple_msg_type\":1")));

        // The star toggles: the room is now followed, so tapping it unfollows.
        click(room, R.id.iv_add_foc);
        assertFalse(stored.followers.contains(me.customerId));
    }

    /**
     * The row is found by its shown room name and clicked through its clickable ancestor, as in
     * tapRow, and the cast fails if the tap leads elsewhere.
     */
    private AudioRoomActivity enter(String roomName) {
        if (main == null) {
            launch(SplashActivity.class);
            main = follow();
        }
        View row = find(main.getWindow().getDecorView(), roomName);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
        AudioRoomActivity room = (AudioRoomActivity) follow();
        // the online list is fetched 2 s after the room is shown
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        settle();
        return room;
    }

    /** Another client in the room's message channel: the texts it receives. */
    private List<String> listenIn(String channelId) {
        // Messages are appended on the messaging client's thread while the test thread reads,
        // hence a copy-on-write list.
        List<String> heard = new CopyOnWriteArrayList<>();
        joinAs("100001", channelId, heard);
        return heard;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BasePopupView> T popup(Activity activity, Class<T> cls) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (cls.isInstance(decor.getChildAt(i)) && ((BasePopupView) decor.getChildAt(i)).isShow()) {
                return (T) decor.getChildAt(i);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, in order, once the screen has drawn its next frame. */
    private static List<String> texts(View view) {
        // Fifty ms of main-looper time lets pending layout run, so newly bound list rows are
        // present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shown(view);
    }

    /**
     * Depth-first, in child order. Only a TextView's own visibility is checked, so a visible text
     * inside a GONE container is still listed, and an invisible TextView is skipped.
     */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

}
