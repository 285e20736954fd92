/*
 * Carries an integer event type, which the no-argument constructor sets to 0.
 */
package app.room.model;

public class EventMessage {

    /**
     * 事件类型，默认 0
     */
    public int eventType;

    public EventMessage() {
        eventType = 0;
    }

    public EventMessage(int type) {
        eventType = type;
    }
}
