package app.room.model;

/**
 * Bus event: the seats of the current room changed, the seat list is to be loaded again.
 */
public class MicUpdateEvent {
}
