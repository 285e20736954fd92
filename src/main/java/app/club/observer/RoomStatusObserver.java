package app.club.observer;

import app.network.api.BaseLoadingObserver;
import app.room.model.EventMessage;
import app.voice.RoomRtcManager;
import com.lanredex.club.ui.room.AudioRoomActivity;

public class RoomStatusObserver extends BaseLoadingObserver {
    public final AudioRoomActivity activity;

    public RoomStatusObserver(AudioRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object response) {
        EventMessage message = (EventMessage) response;
        switch (message.eventType) {
            case 1:
                if (activity.giftStoreDialog != null
                        && activity.giftStoreDialog.isShowing())
                    activity.giftStoreDialog.panel.refreshBalance();
                return;
            case 3:
                if (activity.giftStoreDialog != null
                        && activity.giftStoreDialog.isShowing())
                    activity.giftStoreDialog.panel.refreshGifts();
                RoomRtcManager.Holder.instance.loadRoomSettings();
                return;
            case 5:
                RoomRtcManager.Holder.instance.loadRoomSettings();
                return;
            default:
                break;
        }
    }
}
