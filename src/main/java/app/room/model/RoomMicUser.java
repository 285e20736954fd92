package app.room.model;

/**
 * User on one mic seat.
 */
public class RoomMicUser {
    /**  麦位上人Id */
    public String      customerId;
    /**  麦位id*/
    public int      micId;
    /**  麦位上人头像*/
    public String photo;

    /**  麦位上人昵称*/
    public String nickName;
    /**
     * Age as a string, as sent by the server.
     */
    public String      age;
    /**  麦位上人 性别*/
    public String      sex;
    /**  麦位上人 国家*/
    public CountryInfoDto queryCountryDto;
    /**  麦位上人 头像装饰*/
    public Decoration  headDecoration;
    /**  麦位上人 等级*/
    public UserLevel   customerLevel;
    /**  麦位上人 热度*/
    public double      heart;
    /**  麦位上人自己开没开麦*/
    public boolean     microPhoneStatus;
    /**  麦位上人自己是否锁麦*/
    public boolean     lockStatus;
    /**  麦位上人是否爆灯 true 爆灯*/
    public boolean     heartSwitch;
    /**  麦位上人自己是否开启匿名*/
    public boolean     anonymity;
    /**
     * Expression shown on the seat.
     */
    public String customerExpression;

    public String    birthday;

    /**
     * true 被系统禁麦
     */
    public boolean   isManagerOperationMute;

    /**
     * Member type code; memberTypeText gives its label.
     */
    public int memberType;
    /**
     * 成员类型文本
     */
    public String memberTypeText;

    /**
     * Block flag as a string.
     */
    public String isBlack;
}
