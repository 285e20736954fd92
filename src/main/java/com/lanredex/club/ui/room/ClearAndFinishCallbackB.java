/*
 * Confirm listener that empties RoomRtcManager.currentRoomId and then finishes the activity held
 * by its RoomExitHost, which is fixed at construction.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.voice.RoomRtcManager;

public class ClearAndFinishCallbackB implements OnConfirmListener {
    public final AudioRoomActivity.RoomExitHost owner;

    public ClearAndFinishCallbackB(AudioRoomActivity.RoomExitHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        RoomRtcManager.currentRoomId = "";
        owner.activity.finish();
    }
}
