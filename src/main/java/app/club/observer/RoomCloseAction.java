/*
 * Confirm listener that finishes the activity owned by the host message observer, closing the room
 * screen when the user confirms.
 */
package app.club.observer;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 确认后关闭房间页面
 */
//确认后关闭房间页面
public class RoomCloseAction implements OnConfirmListener {
    public final AudioRoomMsgObserver host;

    public RoomCloseAction(AudioRoomMsgObserver auv) {
        this.host = auv;
    }

    @Override
    public void onConfirm() {
        host.activity.finish();
    }



}
