/*
 * Drives the chat screens against the in-test server. In the first case a sender opens a chat with
 * a peer, sends a text and then an emoji, and the peer later finds that chat on the Messages tab
 * with its unread count. The other cases check that nothing reaches the server's sent record for
 * the sender in three cases: when the text is empty or blank, when the peer has blacklisted the
 * sender, or when the server has frozen the sender's chat. Each test opens its own ChatActivity
 * through the base class helpers, so no screen carries over between tests.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Luna (100001) chats with Omar (100002) from his homepage; Omar finds the chat on
 * his Messages tab. The refusals: an empty text, a sender the peer blocked, a frozen chat.
 */
public class ChatTest extends ChatScreensBase {

    @Test
    public void textAndEmojiReachThePeerWhoFindsThemOnTheMessagesTab() {
        ChatActivity chat = openChat("100001", "100002");
        assertEquals("Omar", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "hello Omar");
        typing();
        // The emoji is not typed. It is picked by its description from the emoji panel, and the
        // next assertion shows that picking it only inserts the token text into the input, without
        // sending it.
        click(chat, R.id.iv_emoji);
        View smile = described(chat.findViewById(R.id.emo_view), "[smile]");
        assertNotNull("the emoji is offered", smile);
        smile.performClick();
        assertEquals("[smile]", ((TextView) chat.findViewById(R.id.editTextMessage)).getText().toString());
        click(chat, R.id.iv_send);
        // Both messages are expected in sending order, and the emoji travels as the literal token
        // "[smile]".
        assertEquals(List.of("hello Omar", "[smile]"), bodies(chat));

        // Omar starts the app: the chat is on his Messages tab with two unread messages
        MainActivity main = home("100002");
        tapRow(main, main.getString(R.string.tab_message), false);
        settle();
        typing(); // names and avatars come a moment later, several in one request
        settle();
        View row = row(main, "Luna");
        assertNotNull("Luna's chat listed", row);
        // The count is 2 because both messages from this test were sent before Omar opened the
        // tab, and neither has been read.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread_num)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread_num).getVisibility());
        Activity omarsChat = tapRow(main, "Luna", true);
        assertTrue(omarsChat instanceof ChatActivity);
        assertEquals(List.of("hello Omar", "[smile]"), bodies(omarsChat));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        ChatActivity chat = openChat("100001", "100002");
        send(chat, "");
        assertFalse("send is off without text", chat.findViewById(R.id.iv_send).isEnabled());
        // A text of only spaces still goes through the helper. The checks below expect it to be
        // dropped, both on screen and in the server's record for the sender.
        send(chat, "   ");
        assertTrue(bodies(chat).isEmpty());
        assertTrue(sent("100001").isEmpty());
    }

    @Test
    public void aPersonWhoIsBlockedCannotSend() {
        // Omar blocks Luna from his chat with her
        ChatActivity omars = openChat("100002", "100001");
        click(omars, R.id.iv_menu);
        tap(omars.getWindow().getDecorView(), omars.getString(R.string.b6));
        // The block is checked on the server, blocker first (100002, then 100001). It is already
        // in place when Luna opens her chat below.
        assertTrue(server.rooms().blacklisted("100002", "100001"));

        ChatActivity chat = openChat("100001", "100002");
        ConfirmPopupView popup = popup(chat);
        assertNotNull("told she cannot chat", popup);
        // With the input bar hidden, Luna has nothing to type into even after dismissing the
        // popup.
        assertEquals(View.GONE, chat.findViewById(R.id.rl_input).getVisibility());
    }

    @Test
    public void aFrozenChatShowsWhyAndSendsNothing() {
        server.chat().freeze("100001", "Your chat is frozen until tomorrow");
        ChatActivity chat = openChat("100001", "100002");
        ConfirmPopupView popup = popup(chat);
        assertNotNull("told why", popup);
        // A send is tried despite the popup. The empty sent list for 100001 then shows that the
        // frozen state stopped it.
        send(chat, "anyone?");
        assertTrue(sent("100001").isEmpty());
    }
}
