package com.lanredex.club.ui.msg;

import android.view.View;

import com.lanredex.club.R;

import org.junit.Test;

import java.util.List;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 53: Luna sends Omar a rose from the chat's gift button: charged, a gift message in the chat. */
public class ChatGiftTest extends ChatScreensBase {

    @Test
    public void aGiftIsChargedAndSentAsAGiftMessage() {
        ChatActivity chat = openChat("100001", "100002");
        click(chat, R.id.iv_gift);
        assertTrue(chat.giftDialog.isShowing());
        View panel = chat.giftDialog.panel;
        tapText(panel, "Rose");
        click(panel, R.id.tv_gift_send);

        assertEquals(Accounts.START_COINS - 1, server.accounts().coins("100001"));
        assertFalse(chat.giftDialog.isShowing());
        assertEquals(List.of(chat.getString(R.string.mw)), bodies(chat));
        assertEquals(1, sent("100001").size());
    }
}
