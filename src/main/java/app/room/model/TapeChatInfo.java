/*
 * Records a tape chat trade with a count, translated and replacement message bodies, and signal
 * extension data.
 */
package app.room.model;

public class TapeChatInfo {
    public TapeChatTrade tapechatTrade;
    public int           tapeChatNum;
    public String        msgTranMsgBody;
    public String        replaceMsgBody;
    public SignatureParams signalExtDto;


    /**
     * A non-static inner class; sender-side amounts are ints, while receiver-side amounts are
     * doubles, so mixed arithmetic promotes to double.
     */
    public class TapeChatTrade {
      public String createTime;
      public String customerId;
      public String receiveCustomerId;
      public int tradeCoin;
      public double receiveTradeCoin;
      public int numBefore;
      public int numAfter;
      public int tradeNum;
      public double receiveTradeNum;
    }
}
