/*
 * Holds the remaining free-gift count and the free-gift freeze time as ints.
 */
package app.room.model;

public class FreeGiftStatus {
    /**
     * 免费礼物可赠送次数
     */
    public int freeGiftNum;
    /**
     * 免费礼物冻结时间
     */
    public int freeGiftFreezeTime;
}
