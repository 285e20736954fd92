/*
 * Pairs one of the channel event codes below with the id of the user that the event concerns.
 */
package app.room.model;

public class AgoraEvent {
    public String userId;
    public int eventType;

    public AgoraEvent(int eventType, String userId) {
        this.eventType = eventType;
        this.userId = userId;
    }


    public final static int AGORA_LEAVE_CHANNEL = 1, AGORA_REJOIN_CHANNEL = 2, AGORA_JOIN_ROOM = 0;
}
