/*
 * Fallback for unlisted types: keeps the incoming data object as a JSON string and parses it again
 * when sending.
 */
package attachment;

import com.alibaba.fastjson.JSON;

public class JsonAttachment extends BaseAttachment{

    public String json;
    public JsonAttachment() {
        // Sends with type 0 whatever type it arrived with.
        super(0);
    }

    @Override
    public com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject object = null;
        try {
            // If parsing throws, null is returned and toJson omits the data key.
            object = JSON.parseObject(json);

        }catch (Exception e){
        }
        return object;
    }

    @Override
    public void parseData(com.alibaba.fastjson.JSONObject data) {
        json = data.toJSONString();
    }
}
