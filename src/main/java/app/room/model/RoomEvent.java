/*
 * Room event record: an int event type plus the user's id, nickname, photo and niMing flag.
 */
package app.room.model;

public class RoomEvent {
    public int eventType;
    public String customerId;
    public String nickName;
    public String photo;
    public boolean niMing;

    /**
     * Sets all five fields; none has an initializer of its own.
     */
    public RoomEvent(int eventType, String customerId, String nickName, String photo, boolean niMing) {
        this.eventType = eventType;
        this.customerId = customerId;
        this.nickName = nickName;
        this.photo = photo;
        this.niMing = niMing;
    }
}
