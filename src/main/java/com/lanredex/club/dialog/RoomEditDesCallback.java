/*
 * Save listener that only carries the room info popup, which RoomDesSaveCallback updates after a
 * successful save.
 */
package com.lanredex.club.dialog;

public class RoomEditDesCallback implements RoomEditDesPopView.SaveListener {
    public final RoomInfoPopView2 popView;

    public RoomEditDesCallback(RoomInfoPopView2 popView) {
        this.popView = popView;
    }
}
