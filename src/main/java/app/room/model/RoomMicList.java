/*
 * Wraps the list of users on a room's mic seats.
 */
package app.room.model;

import java.util.List;

public class RoomMicList {
    public List<RoomMicUser> roomMicInfoVOList;
}
