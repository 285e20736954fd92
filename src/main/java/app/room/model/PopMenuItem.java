/*
 * Popup menu entry pairing an action code, one of the constants below, with the text shown for it.
 */
package app.room.model;

public class PopMenuItem {
    public static final int POP_SHANG_MIC = 0;
    public static final int POP_LEAVE_MIC = 1;
    public static final int POP_LOCK_MIC = 2;
    public static final int POP_UNLOCK_MIC = 3;
    public static final int POP_INV_MIC = 4;
    public static final int POP_QOUT_MIC = 5;
    public static final int POP_ADMINMUTE_MIC = 6;
    public static final int POP_ADMIN_UNMUTE_MIC = 7;//解除麦禁被管理员
    public static final int POP_VIEW_INFO = 8;
    public static final int POP_SET_MANAGER = 9;
    public static final int POP_SET_ANCHOR = 10;
    public static final int POP_CANCEL_ANCHOR = 11;
    public static final int POP_CANCEL_MANGER = 12;
    public static final int POP_QOUT_ROOM = 13;
    public static final int POP_SET_MEMBER = 14;
    public static final int POP_SET_VISITOR = 15;
    /**
     * Negative, so it stays apart from the action codes 0 through 15.
     */
    public static final int POP_CANCEL = -1;
    /**
     * Holds one of the POP_ constants; nothing here checks the value.
     */
    public int itemType;
    public String showItem;

    public PopMenuItem(int itemType, String showItem) {
        this.itemType = itemType;
        this.showItem = showItem;
    }
}
