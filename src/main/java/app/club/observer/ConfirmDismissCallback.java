package app.club.observer;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmDismissCallback implements OnConfirmListener {
    public ConfirmDismissCallback(RoomNoticeObserver outer) {
    }
    
    @Override
    public void onConfirm() {
    }
}
