package com.lanredex.club.ui.room;

import popup.ConfirmAction;

import app.voice.RoomRtcManager;

/**
 * Confirming clears the current room id; the host argument is not kept.
 */
public class ClearSessionCallback implements ConfirmAction {
    public ClearSessionCallback(AudioRoomActivity.PwdDialogHost roomCtx) {
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
    }
}
