/*
 * Treats the successful response as a MicRequest and broadcasts command type 9 with the selected
 * mic view's user id and position and the returned request id. It shows the toast before the send,
 * and leaves errors to the base observer.
 */
package app.club.observer;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;

import app.room.model.ApiException;
import app.room.model.MicRequest;
import app.network.api.BaseLoadingObserver;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.util.ToastUtil;

import java.util.HashMap;

public class MicAuditSubscriber extends BaseLoadingObserver {

    public final AudioMicManager roomController;

    public MicAuditSubscriber(AudioMicManager roomController) {
        this.roomController = roomController;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
    }

    @Override
    public void onNext(Object s) {
        // An unchecked cast: a response that is not a MicRequest throws ClassCastException here.
        MicRequest mic = (MicRequest) s;
        HashMap<String, Object> map = new HashMap<>();
        map.put("commandType", 9);
        map.put("targetId", roomController.selectedMicView.getUserId());
        map.put("auditRequestId", mic.id);
        map.put("micPos", roomController.selectedMicView.getPosMic());
        ToastUtil.showToast(R.string.tq);
        MessageSender.sendMessage(1, 1, map, RoomRtcManager.Holder.instance, null);

    }
}
