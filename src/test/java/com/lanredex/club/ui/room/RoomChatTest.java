/*
 * Signs in as Sara, enters "Late Night Talk" and runs a second client for Omar on the room's
 * message channel. omarJoins joins that channel and records every message it hears in heard;
 * omarSends pushes raw JSON into the channel as Omar would. Each test drives the room screen
 * through the input popup or Omar's user card. It then checks one or more of: the visible message
 * rows via messages(), the JSON the channel received via heard, or the server's follow and
 * blacklist state. omarJoins must run before omarSends, which needs otherChannel.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomInputPopView;
import com.lanredex.club.dialog.RoomUserInfoMorePopView;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.msg.ChatHalfActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmMessage;

/** In "Late Night Talk" as Sara (100005): room chat, the user card, block / report from it. */
public class RoomChatTest extends RoomScreensBase {

    private static final String OMAR = "100002"; // on seat 1 of the room
    /**
     * Every message Omar's client receives, as raw text. It is a copy-on-write list, so the
     * channel callback can append while the test reads and clears it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Omar's joined channel, set by omarJoins and used by omarSends.
     */
    private RtmChannel otherChannel;
    @Test
    public void chatReachesTheChannelShowsOthersSaysHiAndJumpsToUnread() {
        AudioRoomActivity room = enter();
        omarJoins();

        say(room, "hello there");
        assertTrue(messages(room).contains("hello there"));
        // The sent text must appear both in Sara's list and inside the JSON that Omar's client
        // received.
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"text\":\"hello there\"")));

        // Omar's client tells the room he came in: a "Say hi" goes with it, and answers him
        omarSends("{\"msgType\":0,\"msgAttach\":4,\"msgRoomId\":\"300001\",\"msgBody\":{\"simple_msg_type\":0,\"customerId\":\"100002\",\"nickName\":\"Omar\"}}");
        assertTrue(messages(room).contains("Omar joined the room"));
        heard.clear();
        tapRow(room, room.getString(R.string.room_say_hi), true);
        // The greeting must be addressed to Omar: its JSON names him in ait_id and carries
        // text_type 1.
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"ait_id\":\"100002\"") && m.contains("\"text_type\":1")));

        // Twelve incoming lines give the list enough rows to scroll back through.
        for (int i = 1; i <= 12; i++) {
            omarSends(text("line " + i));
        }
        assertTrue(messages(room).contains("line 12"));
        // scrolled back, a new line shows the jump button instead of moving the list
        RecyclerView list = room.findViewById(R.id.rcv_list_im);
        // Scrolling up by 5,000 px leaves the bottom of the list, so the next message counts as
        // unread instead of moving the list.
        list.scrollBy(0, -5000);
        omarSends(text("are you there?"));
        TextView jump = room.findViewById(R.id.btn_room_msg_unread);
        assertEquals(View.VISIBLE, jump.getVisibility());
        // Exactly one message arrived while scrolled back, so the count reads 1.
        assertEquals("1 new messages", jump.getText().toString());
        click(room, R.id.btn_room_msg_unread);
        assertEquals(View.GONE, jump.getVisibility());
        // The jump button returns to the end, so the new line's row is laid out again and
        // messages() can find it.
        assertTrue(messages(room).contains("are you there?"));
    }

    @Test
    public void sensitiveWordsAreStarredAndABlankMessageIsNotSent() {
        AudioRoomActivity room = enter();
        omarJoins();
        say(room, "oh shit");
        // The row shows stars in place of the sensitive word, and the word itself never reaches
        // the channel.
        assertTrue(messages(room).contains("*******"));
        assertFalse(heard.toString(), heard.stream().anyMatch(m -> m.contains("shit")));

        heard.clear();
        say(room, "   ");
        // A message of only spaces sends nothing at all.
        assertTrue(heard.toString(), heard.isEmpty());
    }

    @Test
    public void theCardOfASeatFollowsMentionsAndChats() {
        AudioRoomActivity room = enter();
        omarJoins();
        RoomUserInfoPopView card = card(room);
        assertEquals("Omar", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        click(card, R.id.sbtn_follow);
        assertTrue(server.rooms().follows("100005", OMAR));

        click(card, R.id.sbtn_ait);
        RoomInputPopView input = shown(room, RoomInputPopView.class);
        EditText box = input.findViewById(R.id.edt_msg);
        // The mention button prefills the input with "@" followed by Omar's name.
        assertEquals("@Omar", box.getText().toString());
        box.append(" welcome");
        click(input, R.id.iv_send);
        // The channel gets the text without the "@Omar" prefix (" welcome", keeping its leading
        // space) plus Omar's id in ait_id, while the list shows the full line.
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"text\":\" welcome\"") && m.contains("\"ait_id\":\"100002\"")));
        assertTrue(messages(room).contains("@Omar welcome"));

        card = card(room);
        card.findViewById(R.id.sbtn_chat_im).performClick();
        settle();
        assertTrue(follow() instanceof ChatHalfActivity);
    }

    @Test
    public void theCardsMoreBlocksUnblocksAndReports() {
        // This test needs no second client, because its checks read the server's blacklist, not
        // the channel.
        AudioRoomActivity room = enter();
        RoomUserInfoPopView card = card(room);
        click(card, R.id.iv_more);
        click(shown(room, RoomUserInfoMorePopView.class), R.id.tv_add_black);
        assertTrue(server.rooms().blacklisted("100005", OMAR));

        click(card, R.id.iv_more); // the card reloaded: now it offers to unblock
        RoomUserInfoMorePopView more = shown(room, RoomUserInfoMorePopView.class);
        // With Omar blocked, the same item now shows the R.string.b7 label, and tapping it lifts
        // the block.
        assertEquals(room.getString(R.string.b7), ((TextView) more.findViewById(R.id.tv_add_black)).getText().toString());
        click(more, R.id.tv_add_black);
        assertFalse(server.rooms().blacklisted("100005", OMAR));

        click(card, R.id.iv_more);
        click(shown(room, RoomUserInfoMorePopView.class), R.id.tv_report);
        assertTrue(follow() instanceof ReportActivity);
    }

    private AudioRoomActivity enter() {
        return (AudioRoomActivity) tapRow(home("100005"), "Late Night Talk", true);
    }

    /** Taps Omar's seat (the record permission is asked and allowed) and returns his card. */
    private RoomUserInfoPopView card(AudioRoomActivity room) {
        tapRow(room, "Omar", true);
        RoomUserInfoPopView card = shown(room, RoomUserInfoPopView.class);
        assertNotNull("card shown", card);
        return card;
    }

    private void say(AudioRoomActivity room, String text) {
        click(room, R.id.rl_text_input);
        RoomInputPopView input = shown(room, RoomInputPopView.class);
        ((EditText) input.findViewById(R.id.edt_msg)).setText(text);
        click(input, R.id.iv_send);
    }

    /**
     * Builds the JSON of a plain text message from Omar in room 300001. The text is inserted
     * unescaped, so it must not contain quotes or backslashes.
     */
    private static String text(String text) {
        return "{\"msgType\":0,\"msgAttach\":0,\"msgRoomId\":\"300001\",\"msgBody\":{\"text\":\"" + text
                + "\",\"customerId\":\"100002\",\"nickName\":\"Omar\"}}";
    }
    /** Omar's own client in the room's message channel: what it hears goes to heard. */
    private void omarJoins() {
        otherChannel = joinAs(OMAR, "300001", heard);
        // Settling lets the join complete before anything is sent.
        settle();
    }

    private void omarSends(String json) {
        RtmMessage message = other.createMessage();
        message.setText(json);
        otherChannel.sendMessage(message, null);
        // Settling delivers the message to Sara's room screen before the test looks at it.
        settle();
    }

    /** The texts of the room's message list once it has drawn its next frame (a row's texts joined). */
    private static List<String> messages(Activity room) {
        // Runs the main looper for 50 ms so the list draws. Only rows currently laid out are read,
        // and rows with no tv_content are skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        ViewGroup list = room.findViewById(R.id.rcv_list_im);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                out.add(content.getText().toString());
            }
        }
        return out;
    }
}
