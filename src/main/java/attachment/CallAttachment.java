/*
 * Carries voice and video call details under type 9. buildData and parseData map each field to a
 * JSON key of the same name, so a round trip through toJson and AttachmentParser restores every
 * field.
 */
package attachment;

/**
 * 语音视频通话附件
 */
public class CallAttachment extends BaseAttachment {

    public String callId;
    public String channelName;
    public String channelKey;
    public String sessionToken;

    /**
     * These flags are kept as ints rather than booleans. parseData yields 0 for a missing key
     * because getIntValue defaults to 0.
     */
    public int isVideo;
    public int isBusy;
    public int isInvite;

    /**
     * Also read with getIntValue, so an absent version arrives as 0.
     */
    public int videoVersion;

    /**
     * Nested JSON object passed through unchanged in both directions; it is null when the key is
     * absent.
     */
    public com.alibaba.fastjson.JSONObject extJson;


    public CallAttachment() {
        super(9);
    }

    @Override
    public com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("callId", callId);
        data.put("channelName", channelName);
        data.put("sessionToken", sessionToken);
        data.put("channelKey", channelKey);
        data.put("isBusy", isBusy);
        data.put("isVideo", isVideo);
        data.put("isInvite", isInvite);
        data.put("videoVersion", videoVersion);
        data.put("extJson", extJson);
        return data;
    }

    @Override
    public void parseData(com.alibaba.fastjson.JSONObject object) {
        // String fields stay null when their keys are missing, unlike the int fields below.
        this.callId = object.getString("callId");
        this.channelName = object.getString("channelName");
        this.sessionToken = object.getString("sessionToken");
        this.channelKey = object.getString("channelKey");
        this.extJson = object.getJSONObject("extJson");
        this.isBusy = object.getIntValue("isBusy");
        this.isVideo = object.getIntValue("isVideo");
        this.isInvite = object.getIntValue("isInvite");
        this.videoVersion = object.getIntValue("videoVersion");
    }

    @Override
    public String toString() {
        // The targetId entry always prints null because no field backs it.
        return "CallAttachment{" +
                "channelName='" + channelName + '\'' +
                ", targetId='" + null + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", callId='" + callId + '\'' +
                ", isInvite=" + isInvite +
                ", isBusy=" + isBusy +
                ", isVideo=" + isVideo +
                ", videoVersion=" + videoVersion +
                ", extJson=" + extJson +
                '}';
    }
}
