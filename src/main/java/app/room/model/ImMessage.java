/*
 * Builds a room chat message whose body map is filled, at construction, with the sender's identity
 * and the current room state. The room id, member type, anonymity flag, cached user info and level
 * are read at that moment, so later changes to them do not reach an existing message. msgAttach
 * also serves as the list item type. The other constants name simple-message, command, role and
 * audience codes.
 */
package app.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanredex.club.greendao.UserIMBean;

import java.util.HashMap;
import java.util.Map;

import app.billing2.AppUtils;
import app.voice.RoomRtcManager;
import usercache.UserInfoCache;

public class ImMessage implements MultiItemEntity {

    //消息类型
    public int msgType;
    //消息内容
    public Map<String, Object> msgBody;

    //房间Id
    public String msgRoomId;

    //消息类型 多类型type
    public int msgAttach;
    public final static int ATTACH_GAME = 5, ATTACH_GIFT = 2, ATTACH_SIMPLE_MSG = 4, ATTACH_COMMAND = 1, ATTACH_NOTICE = 3,
            ATTACH_TEXT = 0,
            ATTACH_GUIZU_UPDATE = 6;


    public final static int SIMPLE_MSG_JOIN = 0, SIMPLE_MSG_FOC = 1, SIMPLE_MSG_XDZ = 2,
            SIMPLE_MSG_CLEARER = 3, SIMPLE_MSG_CLEARER_CLOSE = 4,
            SIMPLE_MSG_GIFT_EFF = 5, SIMPLE_MSG_GIFT_EFF_CLOSE = 6;

    public final static int COMMAND_SHANG_MIC = 1, COMMAND_LEAVE_MIC = 2, COMMAND_ADMIN_INV_MIC = 3,
            COMMAND_APPLY_SHANGMIC = 4, COMMAND_REFUSE_SHANGMIC = 5,
            COMMAND_SELF_MUTE = 6, COMMAND_SELF_MUTE_OPEN = 7,
            COMMAND_ADMIN_MUTE = 8, COMMAND_ADMIN_MUTE_OPEN = 9, COMMAND_ADMIN_QOUT_MIC = 10,
            COMMAND_SHOW_EMOJI = 11,
            COMMAND_ADMIN_REFUSE_APPLYMIC = 12, COMMAND_ADMIN_QOUT_ROOM = 13, COMMAND_ADMIN_REFUSE_OPEN_MIC = 14,
            COMMAND_ADMIN_AGREE_APPLYMIC = 15,
            COMMAND_ADMIN_REFUSE_ROOM_U = 16, COMMAND_ADMIN_AGREE_ROOM_U = 17,
            COMMAND_ADMIN_REFRESH_MIC = 18, COMMAND_ADMIN_REFRESH_ROOM = 19, COMMAND_SET_JOB = 20,
            COMMAND_REFRESH_APPLY = 21;


    public final static int ROLE_USER = 0, ROLE_MANGER = 2, ROLE_MEMBER = 3;

    public final static int TYPE_ALL = 0, TYPE_USER = 1, TYPE_ADMIN = 2, TYPE_GLOBAL = 3;


    @Override
    public int getItemType() {
        return msgAttach;
    }

    public ImMessage(int type, int msgAttach, Map<String, Object> msgBody) {
        this.msgType = type;
        this.msgAttach = msgAttach;
        this.msgRoomId = RoomRtcManager.currentRoomId;

        // A null body is replaced with a new map. A map passed in by the caller is filled in place
        // and kept as the body, so the caller sees the added keys.
        if (msgBody == null) {
            msgBody = new HashMap<>();
        }
        // customerId is written even when no cached user info exists, and it overwrites any value
        // the caller put under that key.
        msgBody.put("customerId", AppUtils.accessId);

        UserIMBean userInfo = UserInfoCache.Holder.instance.getUserInfo2(AppUtils.accessId);

        // Without cached user info, the photo, nickname, member type, anonymity flag and level are
        // all left out of the body.
        if (userInfo != null) {
            msgBody.put("photo", userInfo.photo);
            msgBody.put("nickName", userInfo.nickName);
            msgBody.put("memberType", RoomRtcManager.currentMemberType);
            msgBody.put("sendAnonymity", RoomRtcManager.anonymousVisitorFlag);
            UserLevel lv = RoomRtcManager.Holder.instance.customerLevel;
            // levelInfo is added only when a level is held, so receivers must cope with the key
            // being absent.
            if (lv != null) {
                msgBody.put("levelInfo", lv);
            }
        }
        this.msgBody = msgBody;
    }

    /**
     * Changes msgAttach itself, so the attach code and the item type stay one value.
     */
    public void setItemType(int itemType) {
        this.msgAttach = itemType;
    }
}
