/*
 * Cancel listener that keeps a user id and mic position. On cancel, it calls
 * AudioRoomActivity.operateMic with false for that user and seat on the owner observer's activity.
 */
package app.club.observer;

import com.lanredex.club.ui.room.AudioRoomActivity;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * 取消时更新指定用户的麦位状态
 */
//取消时更新指定用户的麦位状态
public class RoomLeaveAction implements OnCancelListener {
    public final AudioRoomMsgObserver owner;
    public final String userId;
    public final int micPos;

    public RoomLeaveAction(AudioRoomMsgObserver auv, String userId, int micPos) {
        this.owner = auv;
        this.userId = userId;
        this.micPos = micPos;
    }

    @Override
    public void onCancel() {
        AudioRoomActivity.operateMic(owner.activity, userId, false, micPos);

    }


}
