/*
 * Confirm listener that closes the RoomSetActivity given at construction by calling its finish()
 * when the popup is confirmed.
 */
package com.lanredex.club.ui.room;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class FinishRoomSetCallback implements OnConfirmListener {
    public final RoomSetActivity owner;

    public FinishRoomSetCallback(RoomSetActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.finish();
    }
}
