package app.club.observer;

import dialog.ConfirmAction;

/**
 * 确认后关闭房间页面
 */
//确认后关闭房间页面
public class RoomCloseAction implements ConfirmAction {
    public final AudioRoomMsgObserver host;

    public RoomCloseAction(AudioRoomMsgObserver auv) {
        this.host = auv;
    }

    @Override
    public void confirm() {
        // Ends the whole room screen, not only the dialog.
        host.activity.finish();
    }



}
