/*
 * Holds a room's settings: name, cover, the password setting type with its display text, and
 * whether a password exists.
 */
package app.room.model;

public class LiveRoomConfig {

    /**
     * 房间名称
     */
    public String  roomName;
    /**
     * 密码设置类型
     */
    public int liveRequestType;
    /**
     * 密码设置文案
     */
    public String  liveRequestTypeText;
    /**
     * 房间封面
     */
    public String roomCoverUrl;
    /**
     * 密码是否存在
     */
    public boolean passwordBol;
}
