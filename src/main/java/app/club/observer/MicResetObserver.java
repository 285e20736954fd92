/*
 * After the request succeeds, takes the local user off the mic. The RTC manager switches to
 * audience, broadcasts a commandType 2 message, and clears its mic position and mixing state. The
 * mic manager's on-mic flag is then reset.
 */
package app.club.observer;

import com.lanredex.club.ui.room.AudioMicManager;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.ImMessage;
import app.voice.NoopIntCallback;
import app.voice.RoomRtcManager;

import java.util.HashMap;

/**
 * 重置麦位状态的观察者
 */

//重置麦位状态的观察者
public class MicResetObserver extends BaseLoadingObserver {
    public final AudioMicManager room;

    public MicResetObserver(AudioMicManager room) {
        this.room = room;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse result = (ApiResponse) o;
        RoomRtcManager manager = RoomRtcManager.Holder.instance;
        // The role change happens before the message is sent and before local seat state is
        // cleared.
        manager.becomeAudience();
        HashMap<String, Object> extendMap = new HashMap<String, Object>();
        extendMap.put("commandType", 2);
        ImMessage cmd = new ImMessage(0, 1, extendMap);
        manager.sendImMessage(cmd, new NoopIntCallback(manager));
        manager.micPosition = -1;
        manager.resetMixingState();
        room.isSelfOnMic = false;//重置自己不在麦位上状态
    }


}
