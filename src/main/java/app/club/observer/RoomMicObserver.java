package app.club.observer;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.MicRequest;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;

import java.util.HashMap;

public class RoomMicObserver extends BaseLoadingObserver {
    public final AudioRoomActivity activity;
    public final boolean micOn;
    
    public RoomMicObserver(AudioRoomActivity activity, boolean micOn) {
        this.activity = activity;
        this.micOn = micOn;
    }
    
    @Override
    public void onError(ApiException e) {
        super.onError(e);
    }
    
    @Override
    public void onNext(Object response) {
        MicRequest microphoneOff = (MicRequest) response;
        if (micOn) {
            RoomRtcManager.Holder.instance.setMuted(false, false);
            
            HashMap<String, Object> msgBody = new HashMap<>();
            msgBody.put("commandType", 7);
            MessageSender.sendMessage(0, 
                    1, msgBody,
                    RoomRtcManager.Holder.instance, null);
            
            activity.mIvBtmMic.setImageResource(R.drawable.i9);
        }
    }
}
