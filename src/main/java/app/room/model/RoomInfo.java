/*
 * Holds a room's notice text, decoration and level data.
 */
package app.room.model;

public class RoomInfo {

    /**
     * 房间公告
     */
    public String  notice;

    /**
     * 房间装饰
     */
    public Decoration roomFancy;

    public RoomLevelData roomLevelDataVO;

}
