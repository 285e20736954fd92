/*
 * Confirm listener for RoomSetActivity popups where confirming triggers no action.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class NoOpCallback implements OnConfirmListener {
    public NoOpCallback(RoomSetActivity owner) {
    }

    @Override
    public void onConfirm() {
        // no-op
    }
}
