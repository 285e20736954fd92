/*
 * Hooks into the chat's remark popup: on show it hides the keyboard of the chat's message field.
 * On dismiss it clears the activity's inputPopup, dropping its reference to the closed popup.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.interfaces.XPopupCallback;

import app.billing2.AndroidUtils;

/**
 * The remark popup of the chat: while it shows, the chat's own keyboard is put away; when it goes,
 * the popup is forgotten.
 */
public class ChatPopupCallback implements XPopupCallback {
    public final ChatActivity activity;

    public ChatPopupCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        AndroidUtils.hideKeyboard(activity.mEditTextMessage);
    }

    @Override
    public void onDismiss() {
        activity.inputPopup = null;
    }
}
