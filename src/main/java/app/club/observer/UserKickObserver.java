/*
 * Observes a mic-manager request. On error, it lets the base class handle the ApiException first,
 * then shows its display message in a confirm popup. On success, it broadcasts commandType 10 with
 * the selected seat's user id as targetId and shows a toast.
 */
package app.club.observer;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;

import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.room.model.ApiException;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.util.ToastUtil;

import java.util.HashMap;

/**
 * 失败时弹窗提示错误信息，成功后发送带 targetId、commandType 为 10 的房间指令
 */
//失败时弹窗提示错误信息，成功后发送带 targetId、commandType 为 10 的房间指令
public class UserKickObserver extends BaseLoadingObserver<Object> {

    public final AudioMicManager room;

    public UserKickObserver(AudioMicManager room) {
        this.room = room;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        PopupFactory.showSimpleConfirm(room.activity, apiException.getDisplayMessage());
    }

    @Override
    public void onNext(Object result) {
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("commandType", 10);
        // The target is read when the reply arrives, so changing the selected mic view before then
        // changes who is targeted.
        extendMap.put("targetId", room.selectedMicView.getUserId());
        MessageSender.sendMessage(0, 1, extendMap, RoomRtcManager.Holder.instance, null);
        ToastUtil.showToast(R.string.tt);
    }


}
