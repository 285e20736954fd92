package app.club.observer;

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
import j9.Schedulers;
import q8.AndroidSchedulers;
import util.ToastUtil;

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
            ToastUtil.showResToast(RoomRtcManager.Holder.INSTANCE.remoteMuted ? 
                    R.string.qo : R.string.qs);
        } else if (type == 2) {
            boolean isOpen = SpStorage.getInstance().prefs.getBoolean("room_gift_effect", true);
            ToastUtil.showResToast(isOpen ? R.string.qq : R.string.k3);
        } else if (type == 4) {
            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("commandType", 18);
            MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.INSTANCE, null);
            ToastUtil.showResToast(activity.roomData.roomCustomerConfigVO.heartbeatSwitch.switchStatus ?
                    R.string.qt : R.string.k5);
        } else if (type != 5 && type != 6) {
            if (type == 7) {
                activity.refreshRoom();
            } else if (type == 8) {
                activity.micManager.pendingMicRequest = null;
                
                HashMap<String, Object> msgMap = new HashMap<>();
                msgMap.put("commandType", 21);
                MessageSender.sendMessage(2, 1, msgMap, RoomRtcManager.Holder.INSTANCE, null);
            } else if (type == 10) {
                Handler handler = AppUtils.mainHandler;
                UnreadMessageUpdater runnable = new UnreadMessageUpdater(activity);
                handler.post(runnable);
            } else if (type == 9) {
                activity.addDisposable(p8.e_2.i(1)
                        .f(2L, TimeUnit.SECONDS)
                        .p(Schedulers.b)
                        .k(AndroidSchedulers.a())
                        .m(new DelayedRoomStartConsumer(this)));
            } else if (type == 11) {
                activity.mIvPlayMusic.setVisibility(View.VISIBLE);
            } else if (type == 12) {
                activity.mIvPlayMusic.setVisibility(View.GONE);
            } else if (type == 13) {
                if (activity.musicDialog != null && activity.musicDialog.isShowing()) {
                    activity.musicDialog.player.refresh();
                }
            } else if (type == 14) {
                if (activity.micStatus == 0) {
                    activity.micManager.selectedMicView = activity.micManager.micLayout.getMicView(0);
                    activity.micManager.applyForMic();
                }
            } else if (type == 15) {
                activity.finish();
            } else if (type == 16) {
                RoomRtcManager.Holder.INSTANCE.loadRoomInfo();
            }
        } else {
            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("commandType", 19);
            MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.INSTANCE, null);
        }
    }
}
