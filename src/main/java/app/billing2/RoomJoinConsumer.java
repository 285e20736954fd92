package app.billing2;

import com.lanredex.club.ui.room.AudioRoomActivity;

import base.BaseActivity;

/**
 * Same steps as RoomJoinClickListener but without disposing, because this runs as the
 * subscription's own callback.
 */
public class RoomJoinConsumer implements t8.d_2<Integer> {
	public final GuideManager owner;
	public final BaseActivity room;
	public final String roomId;

	public RoomJoinConsumer(GuideManager owner, BaseActivity room, String roomId) {
		this.owner = owner;
		this.room = room;
		this.roomId = roomId;
	}

	@Override
	public void accept(Integer integer) {
		owner.firstController.a();
		AudioRoomActivity.enterRoom(room, roomId, "", -2);
	}
}
