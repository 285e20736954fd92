package app.room.model;

/**
 * Posted on the event bus when a room was created: the home tab looks up my room again.
 */
public class RefreshNearRoomEvent {
}
