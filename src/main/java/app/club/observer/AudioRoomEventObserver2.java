package app.club.observer;

import android.text.TextUtils;

import app.network.api.BaseLoadingObserver;
import app.room.model.AgoraEvent;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.AudioMicView;

public class AudioRoomEventObserver2 extends BaseLoadingObserver {
    public final AudioRoomActivity activity;
    
    public AudioRoomEventObserver2(AudioRoomActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNext(Object response) {
        AgoraEvent event = (AgoraEvent) response;
        
        if (event.eventType == 1) {
            String userId = event.userId;
            if (!TextUtils.isEmpty(userId) && activity.micManager.isPending) {
                AudioMicView user = activity.micManager.micLayout.findMicViewByUserId(userId);
                if (user != null) {
                    user.resetMic();
                }
            }
        } else if (event.eventType == 2) {
            activity.micManager.loadMicList();
        }
    }
}
