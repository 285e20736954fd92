/*
 * On confirm, only resets the static RoomRtcManager.currentRoomId to an empty string; no activity
 * is finished.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.voice.RoomRtcManager;

public class ClearSessionCallback implements OnConfirmListener {
    public ClearSessionCallback(AudioRoomActivity.PwdDialogHost roomCtx) {
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
    }
}
