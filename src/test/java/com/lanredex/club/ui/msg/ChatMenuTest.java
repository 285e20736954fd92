/*
 * Works the chat's top menu and its per-message long-press menu in Luna's chat with Omar. Follow
 * and unfollow are checked on the server, and the remark name is checked in the title, including
 * after the chat reopens. Copy, translate and delete are checked through the clipboard and the
 * list's message bodies.
 */
package com.lanredex.club.ui.msg;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.lanredex.club.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat's menu and its message menu: Luna follows and unfollows Omar from the chat's menu
 * and gives him a remark name;
 * a long press on a message copies, translates (the translation stand-in) and deletes it.
 */
public class ChatMenuTest extends ChatScreensBase {

    @Test
    public void theChatMenuFollowsAndUnfollows() {
        ChatActivity chat = openChat("100001", "100002");
        click(chat, R.id.iv_menu);
        // Menu items are found by their text; `b8` follows.
        tap(chat.getWindow().getDecorView(), chat.getString(R.string.b8));
        assertTrue(server.rooms().follows("100001", "100002"));

        click(chat, R.id.iv_menu);
        // `bb` unfollows.
        tap(chat.getWindow().getDecorView(), chat.getString(R.string.bb));
        assertFalse(server.rooms().follows("100001", "100002"));
    }

    @Test
    public void aRemarkNameIsKeptAndTitlesTheChat() {
        ChatActivity chat = openChat("100001", "100002");
        click(chat, R.id.iv_menu);
        // `b_` opens the remark input.
        tap(chat.getWindow().getDecorView(), chat.getString(R.string.b_));
        chat.inputPopup.getEditText().setText("Omar from work");
        tap(chat.inputPopup, chat.getString(android.R.string.ok));
        assertEquals("Omar from work", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        chat.finish();
        // Reopening the chat shows the remark kept, not only set on the open screen.
        assertEquals("Omar from work", ((TextView) openChat("100001", "100002").findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aMessageIsCopiedTranslatedAndDeleted() {
        ChatActivity chat = openChat("100001", "100002");
        send(chat, "good morning");
        longPress(chat, "good morning", chat.getString(R.string.chat_menu_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getText().toString());

        longPress(chat, "good morning", chat.getString(R.string.chat_menu_translate));
        // The translation is added to the same body after a newline, with a language tag.
        assertEquals(List.of("good morning\n[en] good morning"), bodies(chat));

        // The message must now be found by its combined body.
        longPress(chat, "good morning\n[en] good morning", chat.getString(R.string.chat_menu_delete));
        assertTrue(bodies(chat).isEmpty());
    }

    /**
     * Long-clicks the message body to open its menu, settles, then taps the menu item by its text.
     */
    private static void longPress(ChatActivity chat, String body, String item) {
        row(chat, body).findViewById(R.id.tv_msg_body).performLongClick();
        settle();
        tap(chat.getWindow().getDecorView(), item);
    }
}
