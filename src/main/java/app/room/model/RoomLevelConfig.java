/*
 * Describes one room level privilege: its type, its name, the level that opens it and two int
 * resource values, all set by the constructor.
 */
package app.room.model;

public class RoomLevelConfig {
    /**
     * Privilege types stored in levType; the values run from 1 to 7, and 0 is not among them.
     */
    public static final int LEV_ROOM_XZ = 1;
    public static final int LEV_ROOM_CARD_BG = 2;
    public static final int LEV_ROOM_ZL_MEMBER = 3;
    public static final int LEV_ROOM_BT_BG = 4;
    public static final int LEV_ROOM_GL_MEMBER = 5;
    public static final int LEV_ROOM_MIC_BG = 6;
    public static final int LEV_ROOM_MIC_WAVE = 7;

    // 房间等级特权类型，取值见 LEV_ROOM_* 常量
    public int    levType;
    public int    picRes;
    public String levName;
    public int    openLev;
    public int    popRes;



    /**
     * Stores all five values as given; the constructor does not check levType against the
     * LEV_ROOM_* values.
     */
    public RoomLevelConfig(int levType, int picRes, String levName, int openLev, int popRes) {
        this.levType = levType;
        this.picRes = picRes;
        this.levName = levName;
        this.openLev = openLev;
        this.popRes = popRes;
    }
}
