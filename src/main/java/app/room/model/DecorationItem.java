/*
 * Describes one decoration held in a user's backpack, with its type, wear status, expiry data and
 * related shop entries.
 */
package app.room.model;

import java.util.List;

public class DecorationItem {
    public String   backpackId;
    public String   decorationType;
    public Decoration decoration;
    public boolean    expireBol;
    public String    createTime;
    /**
     * 佩戴状态
     */
    public int wearStatus;
    public String    decorationId;
    public long expireTime;
    public List<DecorationShopData.DecorationShopItem.DecorationShopEntry> shopList;
    // 下次过期时间
    public String   giftExpireTime;


    /**
     * Returns the nested decoration's URL, or an empty string when decoration is null, so callers
     * need no null check on the wrapper. The URL itself may still be null.
     */
    public String getDecorationUrl() {
        if (decoration != null) return decoration.decorationUrl;
        return "";
    }
}
