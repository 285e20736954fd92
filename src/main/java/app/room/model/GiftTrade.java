/*
 * Records one gift trade: gift name, amount, price, status, gift and trade IDs, signal extension
 * data and a version. Amount and price are strings, so they need parsing before any arithmetic.
 */
package app.room.model;

public class GiftTrade {
    //礼物名称：giftName
    public String          giftName;
    //数量 amt
    public String          amt;
    //礼物价格  giftPrice
    public String          giftPrice;
    public int             status;
    //礼物ID giftId
    public String          giftId;
    public String          id;
    public SignatureParams signalExtDto;

    public String tradeId;

    public String version;
}
