/*
 * Room share payload under type 18 that maps seven string fields to JSON keys of the same names.
 * The fancy id and its type are written only when the id is non-empty.
 */
package attachment;

import android.text.TextUtils;

public class RoomAttachment extends BaseAttachment {

    public String roomName;
    public String roomPic;
    public String roomId;
    public String roomType;
    public String roomCountry;
    public String roomFancyId;
    public String roomFancyType;

    public RoomAttachment() {
        super(18);
    }

    /**
     * Argument order is name, id, pic, which differs from the order the fields are declared in.
     */
    public RoomAttachment(String roomName, String roomId, String roomPic, String roomType, String roomCountry, String roomFancyId, String roomFancyType) {
        super(18);
        this.roomName = roomName;
        this.roomId = roomId;
        this.roomPic = roomPic;
        this.roomType = roomType;
        this.roomCountry = roomCountry;
        this.roomFancyId = roomFancyId;
        this.roomFancyType = roomFancyType;
    }

    @Override
    public com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("roomName", roomName);
        data.put("roomId", roomId);
        data.put("roomPic", roomPic);
        data.put("roomType", roomType);
        data.put("roomCountry", roomCountry);
        // TextUtils.isEmpty treats null and "" alike. When the id is empty, roomFancyType is
        // dropped as well, even if it was set.
        if (!TextUtils.isEmpty(roomFancyId)){
            data.put("roomFancyId", roomFancyId);
            data.put("roomFancyType", roomFancyType);
        }
        return data;
    }

    @Override
    public void parseData(com.alibaba.fastjson.JSONObject data) {
        this.roomName = data.getString("roomName");
        this.roomId = data.getString("roomId");
        this.roomPic = data.getString("roomPic");
        this.roomType = data.getString("roomType");
        this.roomCountry = data.getString("roomCountry");
        // If the sender left out the fancy keys, both fields come back null.
        this.roomFancyId = data.getString("roomFancyId");
        this.roomFancyType = data.getString("roomFancyType");
    }
}
