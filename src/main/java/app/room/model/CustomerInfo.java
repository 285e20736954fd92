/*
 * Snapshot of one customer in a room: identity, relation, member type, level, mic seat, anonymity,
 * country, decorations and block status.
 */
package app.room.model;

public class CustomerInfo {
    public String customerId;
    public int sex;
    public int memberType;
    public String memberTypeText;
    public String birthday;
    public String nickName;
    public String photo;
    public String heart;
    public String age;
    /**
     * Kept as a string, separate from the int micId.
     */
    public String isMicBit;
    public boolean isRelation;//关注
    public int customerRelationType;
    public boolean isMember;
    public UserLevel customerLevel;//等级
    public int micId;//麦位置
    public boolean anonymity;//匿名
    public CountryInfoDto queryCountryDto;//国籍
    public Decoration headDecoration;//头像框
    public Decoration cardDecoration;
    public Decoration prettyNumberVO;//靓号
    public String giftSendPrice;//送礼总价
    public boolean isBlack;//是否拉黑
}
