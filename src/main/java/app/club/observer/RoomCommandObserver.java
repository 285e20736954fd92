package app.club.observer;

import io.reactivex.Flowable;
import android.os.Handler;
import android.view.View;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import app.network.api.BaseLoadingObserver;
import app.room.model.TypeRequest;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RoomCommandObserver extends BaseLoadingObserver {
    public final AudioRoomActivity activity;
    
    public RoomCommandObserver(AudioRoomActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNext(Object response) {
        TypeRequest typeRequest = (TypeRequest) response;
        int type = typeRequest.type;
        if (type == 1) {
            ToastUtil.showToast(RoomRtcManager.Holder.instance.remoteMuted ? 
                    R.string.qo : R.string.qs);
        } else if (type == 2) {
            boolean isOpen = SpStorage.getInstance().prefs.getBoolean("room_gift_effect", true);
            ToastUtil.showToast(isOpen ? R.string.qq : R.string.k3);
        } else if (type == 4) {
            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("commandType", 18);
            MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.instance, null);
            ToastUtil.showToast(activity.roomInfo.roomCustomerConfigVO.heartbeatSwitch.switchStatus ?
                    R.string.qt : R.string.k5);
        } else if (type != 5 && type != 6) {
            if (type == 7) {
                activity.refreshRoomInfo();
            } else if (type == 8) {
                activity.micManager.pendingMicRequest = null;
                
                HashMap<String, Object> msgMap = new HashMap<>();
                msgMap.put("commandType", 21);
                MessageSender.sendMessage(2, 1, msgMap, RoomRtcManager.Holder.instance, null);
            } else if (type == 10) {
                Handler handler = AppUtils.mainHandler;
                UnreadMessageUpdater runnable = new UnreadMessageUpdater(activity);
                handler.post(runnable);
            } else if (type == 9) {
                activity.addSubscription(Flowable.just(1).delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DelayedRoomStartConsumer(this)));
            } else if (type == 11) {
                activity.mIvPlayMusic.setVisibility(View.VISIBLE);
            } else if (type == 12) {
                activity.mIvPlayMusic.setVisibility(View.GONE);
            } else if (type == 13) {
                if (activity.giftStoreDialog != null && activity.giftStoreDialog.isShowing()) {
                    activity.giftStoreDialog.panel.refreshGifts();
                }
            } else if (type == 14) {
                if (activity.initialMicPos == 0) {
                    activity.micManager.selectedMicView = activity.micManager.micLayout.findMicViewByPos(0);
                    activity.micManager.applyForMic();
                }
            } else if (type == 15) {
                activity.finish();
            } else if (type == 16) {
                RoomRtcManager.Holder.instance.loadRoomInfo();
            }
        } else {
            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("commandType", 19);
            MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.instance, null);
        }
    }
}
