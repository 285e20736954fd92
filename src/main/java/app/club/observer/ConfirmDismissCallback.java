package app.club.observer;

import m7.c_2;

public class ConfirmDismissCallback implements c_2 {
    public ConfirmDismissCallback(RoomNoticeObserver outer) {
    }
    
    @Override
    public void e() {
    }
}
