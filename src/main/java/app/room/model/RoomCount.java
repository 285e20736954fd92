/*
 * Room host, manager and member counts, online counts, their limits and the room configuration.
 */
package app.room.model;

public class RoomCount {
    public int hostCount;
    public int managerCount;
    public int onLineHostCount;
    public int onLineManagerCount;
    public int memberCount;
    public LiveRoomConfig roomConfigVO;
    public int hostCountLimit;
    public int managerCountLimit;
}
