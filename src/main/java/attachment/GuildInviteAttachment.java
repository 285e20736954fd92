/*
 * Guild invitation payload under type 19, holding an invite id, a management URL and the guild
 * details as a raw nested JSON object.
 */
package attachment;

public class GuildInviteAttachment extends BaseAttachment{

    public String inviteId;
    public String guildManageUrl;
    public com.alibaba.fastjson.JSONObject guildInfo;

    public GuildInviteAttachment() {
        super(19);
    }

    @Override
    public com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("inviteId", inviteId);
        // The key is spelled guildMangeUrl, and parseData reads the same spelling, so both sides
        // must change together.
        data.put("guildMangeUrl", guildManageUrl);
        data.put("guildInfo", guildInfo);
        return data;
    }

    @Override
    public void parseData(com.alibaba.fastjson.JSONObject data) {
        this.inviteId = data.getString("inviteId");
        this.guildManageUrl = data.getString("guildMangeUrl");
        this.guildInfo = data.getJSONObject("guildInfo");
    }
}
