package com.lanredex.club.ui.room;

import popup.ConfirmAction;

import app.voice.RoomRtcManager;

/**
 * Same effect as ClearSessionCallback: confirming clears the current room id.
 */
public class ClearSessionCallbackAlt implements ConfirmAction {
    public ClearSessionCallbackAlt(AudioRoomActivity.PwdDialogHost roomCtx) {
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
    }
}
