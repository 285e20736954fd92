package app.club.observer;

import m7.c_2;

public class DialogDismissCallback implements c_2 {
    public DialogDismissCallback(RoomProfileCheckConsumer outer) {
    }
    
    @Override
    public void e() {
        // Do nothing
    }
}
