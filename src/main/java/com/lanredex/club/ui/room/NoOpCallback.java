package com.lanredex.club.ui.room;

import popup.ConfirmAction;

/**
 * Confirm action that does nothing, for dialogs that only need to be dismissed.
 */
public class NoOpCallback implements ConfirmAction {
    public NoOpCallback(RoomSetActivity.RoomSetFinishHost owner) {
    }

    @Override
    public void onConfirm() {
        // no-op
    }
}
