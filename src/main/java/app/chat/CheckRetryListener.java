/*
 * Runs when the person confirms the dialog that explains a refused send, and asks the chat
 * activity to reload its view info.
 */
package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * After a refused send was explained: reloads the chat's state (relation, block, freeze) from the
 * server, so the screen shows what now applies.
 */
public class CheckRetryListener implements OnConfirmListener {
    public final ChatActivity activity;

    public CheckRetryListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadChatViewInfo();
    }
}
