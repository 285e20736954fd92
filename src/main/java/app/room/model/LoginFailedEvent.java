package app.room.model;

/**
 * Posted on the event bus when the phone log-in screen could not load its default country code.
 */
public class LoginFailedEvent {
}
