package com.lanredex.club.ui.room;

import popup.ConfirmAction;

import app.voice.RoomRtcManager;

public class ClearAndFinishCallbackB implements ConfirmAction {
    public final AudioRoomActivity.RoomExitHost owner;

    public ClearAndFinishCallbackB(AudioRoomActivity.RoomExitHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Same as ClearAndFinishCallback: clear the current room id, then close the room.
        RoomRtcManager.currentRoomId = "";
        owner.activity.finish();
    }
}
