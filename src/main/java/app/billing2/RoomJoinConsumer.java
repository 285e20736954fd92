/*
 * For each emitted Integer, closes owner.firstController's guide and opens the audio room for
 * roomId; the emitted value itself is not used.
 */
package app.billing2;

import com.lanredex.club.ui.room.AudioRoomActivity;

import app.base.BaseActivity;
import io.reactivex.functions.Consumer;

public class RoomJoinConsumer implements Consumer<Integer> {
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
		owner.firstController.remove();
		AudioRoomActivity.enterRoom(room, roomId, "", -2);
	}
}
