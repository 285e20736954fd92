/*
 * XPopup confirm listener for a RoomExitHost: currentRoomId is emptied before finish() is called,
 * so the activity's teardown already sees no room id.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.voice.RoomRtcManager;

/** 确认后清空房间 id 并关闭房间 */
public class ClearAndFinishCallback implements OnConfirmListener {
    public final AudioRoomActivity.RoomExitHost owner;

    public ClearAndFinishCallback(AudioRoomActivity.RoomExitHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
        owner.activity.finish();
    }
}
