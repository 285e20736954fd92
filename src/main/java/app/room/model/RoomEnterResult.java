/*
 * Result of entering a room: a success flag with failure type and text, the user's member type,
 * room identity and settings, whether a password is needed, diamond amount, country, channel data,
 * follow status and the fruit game switch and URL.
 */
package app.room.model;

public class RoomEnterResult {

    /**
     * 房间ID
     */
    public String roomNo;

    /**
     * 展示在房间列表上的封面
     */
    public String coverUrl;

    /**
     * 成功\失败
     */
    public boolean success;

    /**
     * 失败类型
     */
    public int failType;
    /**
     * 失败信息
     */
    public String failTypeText;

    /**
     * 成员类型
     */
    public int memberType;

    public String    countryCode;
    public String    nationalFlagEmoji;
    public String    roomName;
    public RoomSettings roomCustomerConfigVO;
    public LiveRoomConfig    roomConfigVO;
    /**
     * Member type is held here as a string, while memberType above holds it as an int.
     */
    public String    customerMemberType;
    public Decoration roomFancy;
    public String    giftValue;
    public boolean   needPassword;
    /**
     * diamondAmount is a double here, while DiamondBalance keeps the balance as a string.
     */
    public double    diamondAmount;
    public CountryInfoDto   queryCountryDto;
    public String    channelSid;
    public String   channelCloseStatus;
    public String    roomCustomerId;

    /**
     * 关注
     */
    public boolean attentionStatus;

    /**
     *  true 是否显示果盘
     */
    public boolean  fruitGameStatus;
    /**
     *  果盘的加载地址
     */
    public String fruitGameUrl;
}
