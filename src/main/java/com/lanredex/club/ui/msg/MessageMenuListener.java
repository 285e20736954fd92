/*
 * Handles a choice from a message's pop-up menu: index 0 removes the message, index 1 copies its
 * text to the clipboard, and any other index asks ChatActivity to translate it.
 */
package com.lanredex.club.ui.msg;

import android.content.Context;
import android.text.ClipboardManager;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class MessageMenuListener implements OnSelectListener {

    public final ChatActivity.ResendListener owner;
    public final IMMessage message;

    public MessageMenuListener(ChatActivity.ResendListener owner, IMMessage imMessage) {
        this.owner = owner;
        message = imMessage;
    }

    @Override
    public void onSelect(int position, String key) {
        if (position == 1) {
            Context ctx = owner.chatActivity.context;
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(message.getContent());
            }
        } else if (position == 0) {
            owner.chatActivity.removeMessage(message, false, true);
        } else {
            Map<String, Object> localExtension = message.getLocalExtension();
            // A "msgTranL" key in the local extension marks the message as already translated, so
            // no request is sent; a null extension counts as not translated.
            boolean translated = localExtension != null && localExtension.containsKey("msgTranL");
            if (!translated) {
                owner.chatActivity.translateMessage(message);
            }

        }
    }

}
