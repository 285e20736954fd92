/*
 * A value holder for one line of the gift strip. The sender, target, gift and display data are
 * fixed at construction. giftCount and showTime are the only fields that change as the same combo
 * repeats. sameCombo compares only the three ids.
 */
package app.gift;

/**
 * One gift shown in the room's gift strip (GiftAniLayout): who sent which gift to whom, and how
 * many of it so far. Gifts of the same sender, target and gift that follow each other add up in
 * giftCount.
 */
public class GiftShowItem {
    public final String customerId;
    public final String targetId;
    public final String giftId;
    public final String nickName;
    public final String photo;
    public final String targetName;
    public final String giftName;
    public final String giftPic;
    public final boolean sendAnonymity;
    public final boolean targetAnonymity;
    // 贵族等级，0 表示没有
    public final int nobleLevel;
    /**
     * Starts at 1 for the gift that created the line. Callers raise it when a matching combo
     * follows.
     */
    public int giftCount = 1;
    // 最后一次显示（或累加）的时间，用于到时移除
    public long showTime;

    public GiftShowItem(String customerId, String targetId, String giftId, String nickName, String photo,
                        String targetName, String giftName, String giftPic, boolean sendAnonymity,
                        boolean targetAnonymity, int nobleLevel) {
        this.customerId = customerId;
        this.targetId = targetId;
        this.giftId = giftId;
        this.nickName = nickName;
        this.photo = photo;
        this.targetName = targetName;
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.sendAnonymity = sendAnonymity;
        this.targetAnonymity = targetAnonymity;
        this.nobleLevel = nobleLevel;
    }

    /**
     * Same sender, same target and same gift: the two add up in one line.
     */
    public boolean sameCombo(GiftShowItem other) {
        // Names, pictures, anonymity flags and noble level play no part, so two gifts that differ
        // only in display data still combine.
        return other != null && equal(customerId, other.customerId) && equal(targetId, other.targetId)
                && equal(giftId, other.giftId);
    }

    private static boolean equal(String a, String b) {
        // A null-safe comparison: two nulls count as equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }
}
