/*
 * Turns a JSON string shaped {"type":n,"data":{...}} into a typed attachment. The numeric type
 * picks the subclass, and the nested data object, when present, is handed to that subclass's
 * parseData. Any type not listed falls back to JsonAttachment, which keeps the raw data.
 */
package attachment;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class AttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
            // A missing "type" key, or input that parses to null, throws here when the Integer is
            // unboxed, and the empty catch below swallows it.
            int type = object.getInteger("type");
            com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
            switch (type) {
                case 3:
                    attachment = new StickerAttachment();
                    break;
                case 7:
                    attachment = new GiftAttachment();
                    break;
                case 9:
                    attachment = new CallAttachment();
                    break;
                case 10:
                    attachment = new LiveAttachment();
                    break;
                case 18:
                    attachment = new RoomAttachment();
                    break;
                case 19:
                    attachment = new GuildInviteAttachment();
                    break;
                default:
                    attachment = new JsonAttachment();

            }
            if (data != null) {
                attachment.parseData(data);
            }
        } catch (Exception e) {

        }
        // Returns null if the failure came before a subclass was chosen, or a partly filled
        // attachment if parseData threw.
        return attachment;
    }
}
