package app.club.observer;

import com.lanredex.club.ui.room.AudioRoomActivity;

import dialog.ConfirmAction;

/**
 * 确认时更新指定用户的麦位状态
 */
//确认时更新指定用户的麦位状态
public class RoomEnterAction implements ConfirmAction {
    public final AudioRoomMsgObserver owner;
    public final String userId;
    public final int micPos;

    public RoomEnterAction(AudioRoomMsgObserver auv, String userId, int micPos) {
        this.owner = auv;
        this.userId = userId;
        this.micPos = micPos;
    }

    @Override
    public void confirm() {
        // Confirming passes true for this user and position.
        AudioRoomActivity.updateMicState(owner.activity, userId, true, micPos);

    }
}
