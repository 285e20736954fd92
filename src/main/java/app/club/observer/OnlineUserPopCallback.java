/*
 * Listener for the room's online-user popup that holds the mic manager. MicApplyConfirmAction
 * reads the manager's activity, room number, popup window and selected mic view through it.
 */
package app.club.observer;

import com.lanredex.club.dialog.RoomOnlineUserPopView;
import com.lanredex.club.ui.room.AudioMicManager;

/**
 * 房间在线用户列表弹窗的回调
 */

//房间在线用户列表弹窗的回调
public class OnlineUserPopCallback implements RoomOnlineUserPopView.OnlineUserListener {
    public final AudioMicManager room;

    public OnlineUserPopCallback(AudioMicManager room) {
        this.room = room;
    }


}
