/*
 * Finishes the ChatActivity when the freeze notice is confirmed, so the cleared chat is left.
 */
package app.network.api;

import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The chat is frozen (its messages were cleared): after the notice, the chat closes.
 */
public class FreezeConfirmListener implements OnConfirmListener {
    public final ChatActivity activity;

    public FreezeConfirmListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
