/*
 * On confirm, asks the server to invite a user to the currently selected mic seat. On success it
 * closes both popups, broadcasts a room message carrying the request id, target user and seat, and
 * shows a toast. The API call passes through the response and retry transformers before the
 * loading observer receives the result.
 */
package app.club.observer;

import com.lxj.xpopup.core.BasePopupView;

import com.lanredex.club.R;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.model.MicRequest;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.base.BaseActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.util.ToastUtil;

import java.util.HashMap;

/**
 * 邀请用户上麦的确认回调
 */
//邀请用户上麦的确认回调
public class MicApplyConfirmAction implements OnConfirmListener {
    public final OnlineUserPopCallback parent;
    public final String userId;
    public final BasePopupView dialog;

    public MicApplyConfirmAction(OnlineUserPopCallback callback, String userId, BasePopupView dialog) {
        this.parent = callback;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        BaseActivity baseActivity = parent.room.activity;
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                MicRequest request = (MicRequest) o;
                // These dismissals run inside onNext, so they happen only after the server returns
                // a result.
                MicApplyConfirmAction.this.dialog.dismiss();
                parent.room.popupWindow.dismiss();
                HashMap<String, Object> extendMap = new HashMap<String, Object>();
                extendMap.put("commandType", 3);
                // The id comes from the MicRequest cast above, tying the broadcast to this
                // particular invite request.
                extendMap.put("auditRequestId", request.id);
                extendMap.put("targetId", userId);
                // The seat is read again here, so it reflects the selected mic view when the
                // response arrives, not when the user clicked.
                extendMap.put("micPos", parent.room.selectedMicView.getPosMic());
                MessageSender.sendMessage(1, 1, extendMap, RoomRtcManager.Holder.instance, null);
                ToastUtil.showToast(R.string.mk);
            }
        };
        ApiClient.getInstance().inviteMic(parent.room.roomNo, userId, parent.room.selectedMicView.getPosMic())
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer())
                .subscribe(observer);
        baseActivity.addSubscription(observer);
    }
}
