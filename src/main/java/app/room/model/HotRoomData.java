/*
 * Wraps a list of room entries under the hotRoomVOList field.
 */
package app.room.model;

import java.util.List;

public class HotRoomData {
    public List<RoomListItem> hotRoomVOList;
}
