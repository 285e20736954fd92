/*
 * Live-stream message payload under type 10 with two string fields, msgType and msgText. Both map
 * to JSON keys of the same names, and toString prints both.
 */
package attachment;

/**
 * 直播附件
 */
public class LiveAttachment extends BaseAttachment {

    public String msgType;
    public String msgText;

    public LiveAttachment() {
        super(10);
    }

    @Override
    public com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("msgType", msgType);
        data.put("msgText", msgText);
        return data;
    }

    @Override
    public void parseData(com.alibaba.fastjson.JSONObject data) {
        // A missing key leaves the matching field null.
        this.msgType = data.getString("msgType");
        this.msgText = data.getString("msgText");
    }

    @Override
    public String toString() {
        return "LiveAttachment{" +
                "msgType='" + msgType + '\'' +
                ", msgText='" + msgText + '\'' +
                '}';
    }
}
