/*
 * Holds one flag telling whether the create-room dialog should be shown.
 */
package app.room.model;

public class CreateRoomFlag {
    /**
     * true 显示创建房间弹窗
     */
    public boolean isShowCreateRoom;
}
