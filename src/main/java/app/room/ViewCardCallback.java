/*
 * When the request succeeds, onNext sends a command map with commandType 10 and the card user's
 * customerId as targetId through MessageSender on the shared RoomRtcManager. It then toasts and
 * dismisses the card. The result value is never read. Errors go to BaseLoadingObserver's handling,
 * so the card stays open then.
 */
package app.room;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;

import java.util.HashMap;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

/**
 * The card's user was taken off their mic: the room is told with command 10 (its members reload
 * the mics, the user sees a notice), a toast confirms and the card closes.
 */
public class ViewCardCallback extends BaseLoadingObserver<Object> {

    public final RoomUserInfoPopView userView;

    public ViewCardCallback(RoomUserInfoPopView userView) {
        this.userView = userView;
    }

    @Override
    public void onNext(Object result) {
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("commandType", 10);
        extendMap.put("targetId", userView.userInfo.customerId);
        MessageSender.sendMessage(0, 1, extendMap, RoomRtcManager.Holder.instance, null);
        ToastUtil.showToast(R.string.tt);
        userView.dismiss();
    }
}
