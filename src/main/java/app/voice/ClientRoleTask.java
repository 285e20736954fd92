/*
 * Switches the room's engine to broadcaster role with local audio on and unmuted, then marks the
 * room as broadcasting; without an engine nothing changes.
 */
package app.voice;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;

public class ClientRoleTask implements Runnable {
    public final RoomRtcManager room;

    public ClientRoleTask(RoomRtcManager room) {
        this.room = room;
    }

    @Override
    public void run() {
        RtcEngine engine = room.agoraEngine;
        if (engine != null) {
            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            engine.enableLocalAudio(true);
            engine.muteLocalAudioStream(false);
            room.broadcasting = true;
        }
    }
}
