package app.club.observer;

import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.room.model.ApiException;
import app.room.model.MicRequest;
import com.lanredex.club.ui.room.AudioRoomActivity;

public class RoomSeatRequestObserver extends BaseLoadingObserver {
    public final AudioRoomActivity activity;
    public final boolean enabled;
    public final int index;
    public final String content;

    public RoomSeatRequestObserver(AudioRoomActivity activity, boolean enabled, int index, String content) {
        this.activity = activity;
        this.enabled = enabled;
        this.index = index;
        this.content = content;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        if (this.activity.errorPopView != null
                && this.activity.errorPopView.isShow()) this.activity.errorPopView.dismiss();

        activity.errorPopView = PopupFactory.showSimpleConfirm(activity.context, e.getDisplayMessage());
    }

    @Override
    public void onNext(Object response) {
        MicRequest microphoneOff = (MicRequest) response;
        if (enabled) this.activity.micManager
                .requestMicPosition(this.index, Integer.parseInt(content));
    }
}
