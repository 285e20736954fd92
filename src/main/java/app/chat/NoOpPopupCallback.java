package app.chat;

import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A confirm action that does nothing; the activity argument is ignored.
 */
public class NoOpPopupCallback implements OnConfirmListener {

    /** The shared instance, for popups whose confirm needs no action. */
    public static final NoOpPopupCallback DEFAULT = new NoOpPopupCallback(null);

    public NoOpPopupCallback(ChatActivity chatActivity) {
    }

    @Override
    public void onConfirm() {

    }
}
