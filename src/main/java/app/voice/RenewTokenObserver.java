/*
 * Takes the reply to a fresh token request and renews the messaging client's token with it.
 * Replies without data are ignored.
 */
package app.voice;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.TokenInfo;

public class RenewTokenObserver extends BaseLoadingObserver {

    public final RoomRtcManager manager;

    public RenewTokenObserver(RoomRtcManager holder) {
        this.manager = holder;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse<TokenInfo> resp = (ApiResponse<TokenInfo>) o;
        TokenInfo info = resp.getData();
        if (info != null) {
            String token = info.token;
            // EmptyRtmCallback ignores the renewal outcome, so a failed renewal waits for the
            // client's next expiry callback.
            manager.rtmClient.renewToken(token, new EmptyRtmCallback(this));
        }
    }
}
