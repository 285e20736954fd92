/*
 * Gift message payload under type 7, carrying the name, ids, price, status, image URL, receiver id
 * and count. Each of these is stored under a JSON key that matches its field name.
 */
package attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物附件
 */
public class GiftAttachment extends BaseAttachment {

    public String giftName;
    public String unionGiftId;
    public String giftId;
    public String giftUrl;
    /**
     * Price and status are strings, passed through without any parsing.
     */
    public String giftPrice;
    public String giftStatus;
    public String rewUid;
    public int giftNum;

    public GiftAttachment() {
        super(7);
    }

    /**
     * Parameter names differ from the fields: grtUnionId fills unionGiftId, status fills
     * giftStatus, image fills giftUrl and num fills giftNum.
     */
    public GiftAttachment(String giftName, String giftId, String grtUnionId, String giftPrice, String status, String image, String rewUid, int num) {
        super(7);
        this.giftName = giftName;
        this.giftId = giftId;
        this.unionGiftId = grtUnionId;
        this.giftPrice = giftPrice;
        this.giftStatus = status;
        this.giftUrl = image;
        this.rewUid = rewUid;
        this.giftNum = num;
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("giftName", giftName);
        data.put("giftId", giftId);
        data.put("unionGiftId", unionGiftId);
        data.put("giftPrice", giftPrice);
        data.put("giftStatus", giftStatus);
        data.put("giftUrl", giftUrl);
        data.put("rewUid", rewUid);
        data.put("giftNum", giftNum);
        return data;
    }

    @Override
    public void parseData(JSONObject dataObject) {
        this.giftName = dataObject.getString("giftName");
        this.giftId = dataObject.getString("giftId");
        this.unionGiftId = dataObject.getString("unionGiftId");
        this.giftPrice = dataObject.getString("giftPrice");
        this.giftStatus = dataObject.getString("giftStatus");
        this.giftUrl = dataObject.getString("giftUrl");
        this.rewUid = dataObject.getString("rewUid");
        // A missing or null giftNum becomes 0 through getIntValue, while the string fields above
        // stay null.
        this.giftNum = dataObject.getIntValue("giftNum");
    }
}
