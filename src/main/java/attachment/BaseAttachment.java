/*
 * Common base for message attachments. Each subclass fixes its numeric type in its constructor and
 * supplies buildData and parseData. toJson wraps the result as {"type":n,"data":{...}}, the same
 * shape AttachmentParser reads back.
 */
package attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class BaseAttachment implements MsgAttachment {
    public int type;

    public BaseAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        int jsonType = type;
        JSONObject jsonObject = buildData();
        JSONObject data = new JSONObject();
        data.put("type", jsonType);
        // When buildData returns null, the data key is left out entirely.
        if (jsonObject != null) {
            data.put("data", jsonObject);
        }
        return data.toJSONString();
    }

    public abstract JSONObject buildData();

    public abstract void parseData(JSONObject data);
}
