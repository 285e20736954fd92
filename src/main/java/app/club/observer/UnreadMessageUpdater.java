package app.club.observer;

import android.view.View;

import com.lanredex.club.ui.room.AudioRoomActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class UnreadMessageUpdater implements Runnable {
    public final AudioRoomActivity activity;
    
    public UnreadMessageUpdater(AudioRoomActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        int totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        
        if (totalUnreadCount > 0) {
            activity.mTvImUnread.setText("" + totalUnreadCount);
            activity.mTvImUnread.setVisibility(View.VISIBLE);
        } else {
            activity.mTvImUnread.setVisibility(View.GONE);
        }
    }
}
