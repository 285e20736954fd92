/*
 * Sticker payload under type 3 that names a sticker set (catalog) and one sticker within it
 * (chartlet).
 */
package attachment;

import com.alibaba.fastjson.JSONObject;

public class StickerAttachment extends BaseAttachment {

    public String catalog; // 表情包
    public String chartlet; // 表情

    public StickerAttachment() {
        super(3);
    }

    public StickerAttachment(String catalog, String chartlet) {
        super(3);
        this.catalog = catalog;
        // 这里需要去掉扩展名
        if (chartlet != null && chartlet.length() > 0) {
            int index = chartlet.lastIndexOf('.');
            if (index > -1 && index < chartlet.length()) {
                chartlet = chartlet.substring(0, index);
            }
        }
        this.chartlet = chartlet;
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Values received here are stored as they arrive, with no extension stripping.
        this.catalog = data.getString("catalog");
        this.chartlet = data.getString("chartlet");
    }
}
