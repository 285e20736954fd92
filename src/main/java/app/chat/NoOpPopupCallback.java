package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import popuplistener.ConfirmAction;

/**
 * A confirm action that does nothing; the activity argument is ignored.
 */
public class NoOpPopupCallback implements ConfirmAction {

    public NoOpPopupCallback(ChatActivity chatActivity) {
    }

    @Override
    public void onConfirm() {

    }
}
