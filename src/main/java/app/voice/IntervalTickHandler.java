package app.voice;

import io.reactivex.functions.Consumer;

/**
 * Runs every 183 seconds while the user is in a voice channel (started by JoinRoomTask): reloads
 * the room's basic info, which puts the room notice into the message list again and refreshes
 * the room level shown on the seats.
 */
public class IntervalTickHandler implements Consumer<Long> {
    public final RoomRtcManager manager;

    public IntervalTickHandler(RoomRtcManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Long tick) {
        // Only while still in a room.
        if (!RoomRtcManager.currentRoomId.isEmpty()) {
            manager.loadRoomInfo();
        }
    }
}
