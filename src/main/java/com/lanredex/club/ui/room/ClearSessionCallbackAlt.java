/*
 * Confirm listener that empties RoomRtcManager.currentRoomId and does nothing else, leaving every
 * activity running.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.voice.RoomRtcManager;

public class ClearSessionCallbackAlt implements OnConfirmListener {
    public ClearSessionCallbackAlt(AudioRoomActivity.PwdDialogHost roomCtx) {
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
    }
}
