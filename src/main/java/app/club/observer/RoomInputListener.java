/*
 * Sends text typed in the room input popup as a chat message. The message map always holds the
 * text. It gains mention fields only when the popup reports a target id. The map is handed to
 * MessageSender with the RoomRtcManager holder instance.
 */
package app.club.observer;

import android.text.TextUtils;

import com.lanredex.club.dialog.RoomInputPopView;

import app.voice.RoomRtcManager;
import app.voice.MapUtil;
import app.voice.MessageSender;
import app.room.model.RoomEvent;

import java.util.HashMap;

public class RoomInputListener implements RoomInputPopView.OnSendListener {
    public final RoomEvent inputData;

    public RoomInputListener(AudioRoomEventObserver audioRoomEventObserver, RoomEvent data) {
        this.inputData = data;
    }

    @Override
    public void onSend(String msg, String atName, String targetId) {
        // The input popup passes the @-mentioned user's name, then their id.
        HashMap<String, Object> msgMap = MapUtil.newSingleEntryMap("text", msg);
        // With no target id, the name and anonymity flag are left out and a plain text message is
        // sent.
        if (!TextUtils.isEmpty(targetId)) {
            msgMap.put("ait_nickname", atName);
            msgMap.put("ait_id", targetId);
            // The mention carries the anonymity flag of the event that opened the popup.
            msgMap.put("targetAnonymity", inputData.niMing);
        }
        MessageSender.sendMessage(0, 0, msgMap, RoomRtcManager.Holder.instance, null);//发送消息
    }
}
