/*
 * One ranking row for a person or a room, with a value field for each ranking kind. The level and
 * the summary start non-null, so their fields can be read without a null check.
 */
package app.room.model;

public class RoomRankingItem {

    public String roomNo, no, roomName, coverUrl, roomCreateCustomerId;
    public boolean anonymity;
    public boolean needPassword;//房间密码标记

    public int type;
    public final static int TYPE_WEALTH = 0, TYPE_CHARM = 1, TYPE_ROOM = 2;

    public String wealthValue, charmValue, contributionValue, roomReceivedGiftValue;
    public UserLevel customerLevelVO = new UserLevel();
    public UserInfoSummary rankingCommonDTO = new UserInfoSummary();

    public String headDecorationSvga, headDecorationUrl;
}
