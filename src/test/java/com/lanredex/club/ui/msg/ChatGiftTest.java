/*
 * Luna opens the gift dialog in her chat with Omar and sends a Rose. The test checks that she is
 * charged, that the dialog closes and that one gift message is sent. Then Omar signs in, sees the
 * gift with what it brought him, and taps it to play its SVGA animation.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.widget.SvgaPlayerView;

import org.junit.Test;

import java.util.List;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Luna sends Omar a rose from the chat's gift button: charged, a gift message in the chat that Omar sees and plays. */
public class ChatGiftTest extends ChatScreensBase {

    @Test
    public void aGiftIsChargedAndSentAsAGiftMessage() {
        ChatActivity chat = openChat("100001", "100002");
        click(chat, R.id.iv_gift);
        assertTrue(chat.giftDialog.isShowing());
        View panel = chat.giftDialog.panel;
        tapText(panel, "Rose");
        click(panel, R.id.tv_gift_send);

        // A Rose costs 1 coin, taken from the starting balance.
        assertEquals(Accounts.START_COINS - 1, server.accounts().coins("100001"));
        assertFalse(chat.giftDialog.isShowing());
        // A gift message's body is the `mw` string, not the gift's name.
        assertEquals(List.of(chat.getString(R.string.mw)), bodies(chat));
        assertEquals(1, sent("100001").size());

        // Omar opens the chat from his Messages tab: the rose is shown with what it brought him,
        // and a tap plays its animation
        MainActivity main = home("100002");
        tapRow(main, main.getString(R.string.tab_message), false);
        settle();
        typing(); // names come a moment later
        settle();
        Activity omars = tapRow(main, "Luna", true);
        View gift = omars.findViewById(R.id.message_item_sticker_image);
        assertTrue("the gift is shown", gift.isShown());
        TextView brought = omars.findViewById(R.id.tv_pay_info);
        // The `+` prefix marks what the gift brought Omar.
        assertTrue(brought.getText().toString().startsWith("+"));
        ((View) gift.getParent()).performClick(); // the card
        settle();
        SvgaPlayerView player = ((ChatActivity) omars).mSvgaPlayerView;
        // Settles up to 50 times while the player reports playing but the animation has not
        // started. The loop stops early once it animates or the player stops.
        for (int i = 0; i < 50 && player.playing && !player.svgaView.isAnimating(); i++) {
            settle(); // the SVGA stand-in loads what it was given
        }
        assertTrue(player.svgaView.isAnimating());
    }
}
