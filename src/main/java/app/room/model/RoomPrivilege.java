/*
 * Lists a user's noble privileges as one int per feature, along with the noble ID, diamond amount,
 * expiry time as a long and as text, an expired flag, and the highest noble bought with its own
 * expiry.
 */
package app.room.model;

public class RoomPrivilege {
    /**
     * 用户id
     */
    public String customerId;
    /**
     * These privilege values are ints, while NobleInfo.NobleFeature keeps the same names as
     * strings.
     */
    public int privateMounts;
    public int onMic;

    public int gifHead;
    public int muteMic;
    public int streamersEffect;
    public int nobleId;
    public int downMic;
    public int roomBlack;
    public int broadcast;
    public int anonymousVisitor;
    public int nickNameEffect;
    public int anonymousRanking;
    public int fancyIdEffect;
    public int customerService;

    public String diamondAmount;
    /**
     * 贵族过期时间
     */
    public long expireTime;
    public String expireTimeStr;
    /**
     * 是否到期
     */
    public boolean expireBol;
    /**
     * 最高贵族
     */
    public int selfBuyMaxNobleId;
    /**
     * 最高贵族过期时间
     */
    public long selfBuyMaxExpireTime;
}
