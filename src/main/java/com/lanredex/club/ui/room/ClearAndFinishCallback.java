package com.lanredex.club.ui.room;

import popup.ConfirmAction;

import app.voice.RoomRtcManager;

/** 确认后清空房间 id 并关闭房间 */
public class ClearAndFinishCallback implements ConfirmAction {
    public final AudioRoomActivity.RoomExitHost owner;

    public ClearAndFinishCallback(AudioRoomActivity.RoomExitHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // The room id is cleared before finish, so later checks do not see this room as current.
        RoomRtcManager.currentRoomId = "";
        owner.activity.finish();
    }
}
