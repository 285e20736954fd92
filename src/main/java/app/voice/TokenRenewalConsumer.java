/*
 * Applies a freshly fetched channel token to the voice engine, but only while the reply matches
 * the open room.
 */
package app.voice;

import app.room.model.ApiResponse;
import app.room.model.RtcChannelInfo;

import io.reactivex.functions.Consumer;

public class TokenRenewalConsumer implements Consumer {

    public final RoomRtcManager manager;

    public TokenRenewalConsumer(RoomRtcManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) {
        ApiResponse<RtcChannelInfo> resp = (ApiResponse<RtcChannelInfo>) o;
        RtcChannelInfo info = resp.getData();
        // A reply for an earlier room, or one arriving after leaving, is dropped so the engine
        // keeps its current token.
        if (info != null && info.roomId.equals(RoomRtcManager.currentRoomId))
            manager.agoraEngine.renewToken(info.channelToken);
    }
}
