/*
 * On a successful request, broadcasts command type 8 aimed at the user on the currently selected
 * mic view and shows a toast. Errors get only the base observer's handling. The context goes to
 * the base constructor, unlike the other observers here, which use the no-argument one.
 */
package app.club.observer;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.util.ToastUtil;

import java.util.HashMap;

public class KickUserSubscriber extends BaseLoadingObserver<Object> {

    public final AudioMicManager roomController;

    public KickUserSubscriber(AudioMicManager roomController, Context context) {
        super(context);
        this.roomController = roomController;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);

    }

    @Override
    public void onNext(Object s) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commandType", 8);
        // selectedMicView is read when the response arrives, not when the request was sent, so
        // whichever view is selected at that moment is targeted.
        map.put("targetId", roomController.selectedMicView.getUserId());
        MessageSender.sendMessage(0, 1, map, RoomRtcManager.Holder.instance, null);
        ToastUtil.showToast(R.string.ts);

    }
}
