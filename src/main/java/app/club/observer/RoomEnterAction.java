/*
 * Confirm listener that captures a user id and mic position at construction. On confirm, it calls
 * AudioRoomActivity.operateMic with true for that user and seat on the host observer's activity.
 */
package app.club.observer;

import com.lanredex.club.ui.room.AudioRoomActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 确认时更新指定用户的麦位状态
 */
//确认时更新指定用户的麦位状态
public class RoomEnterAction implements OnConfirmListener {
    public final AudioRoomMsgObserver owner;
    public final String userId;
    public final int micPos;

    public RoomEnterAction(AudioRoomMsgObserver auv, String userId, int micPos) {
        this.owner = auv;
        this.userId = userId;
        this.micPos = micPos;
    }

    @Override
    public void onConfirm() {
        AudioRoomActivity.operateMic(owner.activity, userId, true, micPos);

    }
}
