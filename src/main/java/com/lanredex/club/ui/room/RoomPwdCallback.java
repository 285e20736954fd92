/*
 * Password popup handler for a RoomExitHost. Confirm stores the typed password on the activity and
 * reloads room info. Cancel first leaves the RTC room through RoomRtcManager and then finishes the
 * activity.
 */
package com.lanredex.club.ui.room;

import com.lanredex.club.dialog.RoomPwdPopView;

import app.voice.RoomRtcManager;

/** 房间密码弹窗回调 */
public class RoomPwdCallback implements RoomPwdPopView.PwdCallback {
    public final AudioRoomActivity.RoomExitHost owner;

    public RoomPwdCallback(AudioRoomActivity.RoomExitHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String pwd) {
        // 使用输入的密码重新请求进房
        owner.activity.roomPwd = pwd;
        owner.activity.loadRoomInfo();
    }

    @Override
    public void onCancel() {
        RoomRtcManager.Holder.INSTANCE.leaveRoom();
        owner.activity.finish();
    }
}
