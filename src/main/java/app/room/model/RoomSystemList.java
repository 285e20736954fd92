package app.room.model;

import java.util.List;

/**
 * Holds two room item lists, one for rooms and one for system entries.
 */
public class RoomSystemList {
    public List<RoomItem> roomList;
    public List<RoomItem>   systemList;
}
