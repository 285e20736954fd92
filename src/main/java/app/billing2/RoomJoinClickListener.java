/*
 * Closes the first guide and opens the audio room with roomId. It then disposes owner.disposable
 * if it is set and still active. owner.firstController must be set before any click.
 */
package app.billing2;

import android.view.View;

import com.lanredex.club.ui.room.AudioRoomActivity;

import app.base.BaseActivity;

public class RoomJoinClickListener implements View.OnClickListener {
	public final GuideManager owner;
	public final BaseActivity room;
	public final String roomId;

	public RoomJoinClickListener(GuideManager owner, BaseActivity room, String roomId) {
		this.owner = owner;
		this.room = room;
		this.roomId = roomId;
	}

	@Override
	public void onClick(View v) {
		owner.firstController.remove();
		AudioRoomActivity.enterRoom(room, roomId, "", -2);

		if (owner.disposable != null && !owner.disposable.isDisposed()) {
			owner.disposable.dispose();
		}
	}
}
