package com.lanredex.club.ui.room;

import popup.ConfirmAction;

/**
 * Confirming closes the room settings screen.
 */
public class FinishRoomSetCallback implements ConfirmAction {
    public final RoomSetActivity.RoomSetHost owner;

    public FinishRoomSetCallback(RoomSetActivity.RoomSetHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }
}
