/*
 * Runs on each tick of a polling stream. While a room is open, it posts a free-gift status request
 * and hands the reply to FreeGiftSubscriber. Once no room is open, it stops the poll instead.
 */
package app.voice;

import android.text.TextUtils;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.ApiClient;

import io.reactivex.functions.Consumer;

public class FreeGiftRefreshConsumer implements Consumer {

    public final RoomRtcManager manager;

    public FreeGiftRefreshConsumer(RoomRtcManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) {
        Long num = (Long) o;
        // leaveRoom empties currentRoomId, so the first tick after leaving disposes the timer and
        // sends no request.
        if (TextUtils.isEmpty(RoomRtcManager.currentRoomId)) {
            manager.disposePollTimer();
        } else {
            ApiClient client = ApiClient.getInstance();
            RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(client.api.fetchFreeGiftStatus(client
                    .buildRequestBody("freeGift/getMyFreeGift", ""))))
                    .subscribe(new FreeGiftSubscriber(this));
        }
    }
}
