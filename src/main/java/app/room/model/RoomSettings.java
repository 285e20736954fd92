/*
 * Room settings: a heartbeat switch state and a background item.
 */
package app.room.model;

public class RoomSettings {
    public SwitchState heartbeatSwitch;
    public RoomItem background;
}
