/*
 * Password popup handler for a PwdDialogHost: confirm calls AudioRoomActivity.enterRoom with the
 * host's activity, room number and mode plus the typed password; cancel does nothing.
 */
package com.lanredex.club.ui.room;

import com.lanredex.club.dialog.RoomPwdPopView;

public class RoomPwdConfirmCallback implements RoomPwdPopView.PwdCallback {
    public final AudioRoomActivity.PwdDialogHost roomCtx;

    public RoomPwdConfirmCallback(AudioRoomActivity.PwdDialogHost roomCtx) {
        this.roomCtx = roomCtx;
    }

    @Override
    public void onConfirm(String pwd) {
        AudioRoomActivity.enterRoom(this.roomCtx.activity, this.roomCtx.roomNo, pwd, this.roomCtx.mode);
    }

    @Override
    public void onCancel() {
    }
}
