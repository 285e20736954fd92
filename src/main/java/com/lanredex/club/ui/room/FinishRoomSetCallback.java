package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirming closes the room settings screen.
 */
public class FinishRoomSetCallback implements OnConfirmListener {
    public final RoomSetActivity.RoomSetHost owner;

    public FinishRoomSetCallback(RoomSetActivity.RoomSetHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }
}
