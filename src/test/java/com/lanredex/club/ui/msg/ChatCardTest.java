/*
 * Covers cards inside chats. Luna messages Omar first, so he appears among her recent chats. From
 * her room she shares it to him and opens the half-screen chat. Omar then signs in and enters the
 * room from the card. A second test has Luna's guild invitation answered once by Mia.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomSharePopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;

import org.junit.After;
import org.junit.Test;

import app.voice.RoomRtcManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From her room Luna shares it to Omar as a room card and opens the
 * half-screen chat with him; Omar enters the room from the card; a guild invitation card is
 * answered once.
 */
public class ChatCardTest extends ChatScreensBase {

    @After
    public void leave() {
        // `RoomRtcManager`'s instance is shared by every test, so a room joined in one test would
        // still be joined in the next. Leaving it here prevents that.
        if (!"".equals(RoomRtcManager.Holder.instance.joinedChannel)) {
            RoomRtcManager.Holder.instance.leaveRoom();
        }
    }

    @Test
    public void aSharedRoomCardEntersTheRoomAndTheRoomOpensAHalfChat() {
        // The message puts Omar among Luna's recent chats, which the share popup offers.
        ChatActivity chat = openChat("100001", "100002");
        send(chat, "come to my room");
        click(chat, R.id.iv_back);
        // Backing out of the chat and then Omar's homepage returns to the main screen, where
        // Luna's room row is.
        follow().onBackPressed(); // Omar's homepage
        settle();
        AudioRoomActivity room = (AudioRoomActivity) tapRow(follow(), "Late Night Talk", true);

        click(room, R.id.iv_share);
        RoomSharePopView share = shown(room, RoomSharePopView.class);
        assertNotNull("recent chats offered", share);
        assertEquals("Share to", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        typing(); // names come a moment later
        settle();
        tapText(share, "Omar");
        // Luna has sent two messages: the earlier text and now the room card.
        assertEquals(1 + 1, sent("100001").size());

        // the room's messages icon: a half-screen chat over the room
        click(room, R.id.fl_im_msg);
        // The messages icon reuses `RoomSharePopView`, titled "Chats" this time.
        RoomSharePopView chats = shown(room, RoomSharePopView.class);
        assertEquals("Chats", ((TextView) chats.findViewById(R.id.tv_title)).getText().toString());
        tapText(chats, "Omar");
        Activity half = follow();
        assertTrue(String.valueOf(half), half instanceof ChatHalfActivity);
        assertTrue(bodies(half).contains("come to my room"));
        // Luna leaves the room before Omar signs in, so Omar enters it from the card without her
        // session still joined.
        RoomRtcManager.Holder.instance.leaveRoom();

        MainActivity main = home("100002");
        tapRow(main, main.getString(R.string.tab_message), false);
        settle();
        typing();
        settle();
        Activity omars = tapRow(main, "Luna", true);
        View card = row(omars, "Late Night Talk");
        assertNotNull("the room card", card);
        card.findViewById(R.id.rl_container).performClick();
        settle();
        assertTrue(follow() instanceof AudioRoomActivity);
        // Room 300001 is Luna's "Late Night Talk", so the card took Omar into that room.
        assertEquals("300001", RoomRtcManager.currentRoomId);
    }

    @Test
    public void aGuildInvitationIsAnsweredOnce() {
        MainActivity main = home("100003");
        tapRow(main, main.getString(R.string.tab_message), false);
        settle();
        // `invite` returns the invitation's id, which `answer` uses later to read the reply.
        String invite = server.chat().invite("100001", "Night Owls", "100003");
        settle();
        typing();
        settle();
        Activity chat = tapRow(main, "Luna", true);
        View card = row(chat, "Night Owls");
        assertNotNull("the invitation card", card);
        assertEquals("Luna invites you to join the guild as a host", ((TextView) card.findViewById(R.id.tv_gh_tips)).getText().toString());
        click(card, R.id.btn_agree);
        // Agreeing is recorded on the server as `TRUE`.
        assertEquals(Boolean.TRUE, server.chat().answer(invite));
        // The row is fetched again because answering rebinds the card.
        card = row(chat, "Night Owls");
        // Once answered, the refuse button is gone and the card shows the result text instead.
        assertEquals(View.GONE, card.findViewById(R.id.btn_refuse).getVisibility());
        assertEquals(chat.getString(R.string.s8), ((TextView) card.findViewById(R.id.tv_del_res)).getText().toString());
        assertTrue(card.findViewById(R.id.rl_cp_container).isShown());
    }
}
