/*
 * When the request succeeds, sends a room message whose extend map carries only commandType 18. It
 * is sent through the shared RtcManager instance, and no completion callback is passed.
 */
package app.club.observer;

import com.lanredex.club.ui.room.AudioMicManager;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import java.util.HashMap;

/**
 * 请求成功后发送 commandType 为 18 的房间指令
 */

//请求成功后发送 commandType 为 18 的房间指令
public class ReservedSeatCommandObserverAlt extends BaseLoadingObserver {

    public ReservedSeatCommandObserverAlt(AudioMicManager room) {
    }

    @Override
    public void onNext(Object o) {
        // Any response that is not an ApiResponse makes this cast throw ClassCastException, so
        // nothing is broadcast.
        ApiResponse result = (ApiResponse) o;
        HashMap<String, Object> extendMap = new HashMap<String, Object>();
        extendMap.put("commandType", 18);
        MessageSender.sendMessage(0, 1, extendMap, RoomRtcManager.Holder.instance, null);
    }
}
