package app.club.observer;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class DialogDismissCallback implements OnConfirmListener {
    public DialogDismissCallback(RoomProfileCheckConsumer outer) {
    }
    
    @Override
    public void onConfirm() {
        // Do nothing
    }
}
