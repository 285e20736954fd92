/*
 * Turns emoji picker selections into edits of ChatActivity's message field. The "/DEL" key is sent
 * as a Delete key-down, so the field handles it like a backspace press. Any other key replaces the
 * current selection with the key text, or is inserted at the cursor when nothing is selected.
 */
package com.lanredex.club.ui.msg;

import android.text.Editable;
import android.view.KeyEvent;

import com.lanredex.club.nim.emoji.EmojiSelectListener;

public class ChatActivity$EmojiListener implements EmojiSelectListener {

    public final ChatActivity activity;

    public ChatActivity$EmojiListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = activity.mEditTextMessage.getText();

        if (key.equals("/DEL")) {
            activity.mEditTextMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = activity.mEditTextMessage.getSelectionStart();
            int end = activity.mEditTextMessage.getSelectionEnd();
            // A negative selection index, meaning no cursor, is clamped to 0 so the replace call
            // gets a valid index.
            if (start < 0) {
                start = 0;
            }
            if (end < 0) {
                end = 0;
            }
            mEditable.replace(start, end, key);
        }
    }
}
