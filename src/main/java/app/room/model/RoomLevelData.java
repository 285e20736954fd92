/*
 * Holds a room's number, name and cover, its current and next levels, current and next-level
 * experience as doubles, and an untyped permissions list.
 */
package app.room.model;

import java.util.List;

public class RoomLevelData {
    /**
     * 房间编号
     */
    public String roomNo;

    /**
     * 房间名称
     */
    public String roomName;

    public String coverUrl;

    public int currentLevel;

    public int nextLevel;

    /**
     * 房间权限
     */
    public List<Object> levelPermissions;

    public double nextLevelExperience;

    public double currentExperience;
}
