/*
 * Registered as a touch listener that acts only on ACTION_DOWN and leaves the rest of the gesture
 * alone.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Comparator;

/**
 * 按下时隐藏表情面板并切换键盘
 */
public class KeyboardDismissListener implements View.OnTouchListener {

    public final ChatActivity chatActivity;

    public KeyboardDismissListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ChatActivity activity = this.chatActivity;
            Comparator<IMMessage> comparator = ChatActivity.MESSAGE_TIME_COMPARATOR;
            activity.setEmojiPanelVisible(false);
            this.chatActivity.toggleKeyboard(true);
        }
        // Returning false leaves the touch unconsumed, so the view still gets the event for its
        // own handling.
        return false;
    }
}
