/*
 * On success, onNext casts the result to MicRequest, so the request must be typed to return one.
 * It sends command 3 with that request's id, the card user's customerId and micPos through
 * MessageSender on the shared RoomRtcManager, then toasts and dismisses the card. Errors are left
 * to BaseLoadingObserver, and the card stays open then.
 */
package app.room;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;

import java.util.HashMap;

import app.network.api.BaseLoadingObserver;
import app.room.model.MicRequest;
import app.util.ToastUtil;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

/**
 * The server took the invitation of the card's user to mic position micPos: command 3 carries the
 * request id and the position to the invited user, who can accept or refuse; a toast confirms and
 * the card closes.
 */
public class YqMicCallback extends BaseLoadingObserver<Object> {

    public final RoomUserInfoPopView userView;
    public final int micPos;

    public YqMicCallback(RoomUserInfoPopView userView, int micPos) {
        this.userView = userView;
        this.micPos = micPos;
    }

    @Override
    public void onNext(Object result) {
        MicRequest request = (MicRequest) result;
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("commandType", 3);
        extendMap.put("auditRequestId", request.id);
        extendMap.put("targetId", userView.userInfo.customerId);
        extendMap.put("micPos", micPos);
        MessageSender.sendMessage(1, 1, extendMap, RoomRtcManager.Holder.instance, null);
        ToastUtil.showToast(R.string.mk);
        userView.dismiss();
    }
}
