/*
 * Prepares the room's engine and token before running a callback. The engine is built only when
 * none exists, with the app id, the room's event handler, the live-broadcasting profile and the
 * global area code, and volume reports are then switched on. If the token is not ready, a token
 * request is sent and the callback is handed to LoginObserver instead of being run here. Otherwise
 * the callback runs at once. Any exception is printed, and the callback is then not run by this
 * task.
 */
package app.voice;

import com.lanredex.club.R;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.network.api.ResponseTransformer;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

public class EngineInitTask implements Runnable {
    public final RoomRtcManager room;
    public final Runnable callback;

    public EngineInitTask(RoomRtcManager room, Runnable callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final var rtc = room;

            if (rtc.agoraEngine == null) {
                var config = new RtcEngineConfig();
                config.mAppId = AppUtils.getStringRes(R.string.agora_app_id);
                config.mEventHandler = rtc.agoraEventHandler;
                config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
                config.mContext = AppUtils.getAppContext();
                config.mAreaCode = RtcEngineConfig.AreaCode.AREA_CODE_GLOB;
                rtc.agoraEngine = RtcEngine.create(config);
                // Enable speaker info indication.
                rtc.agoraEngine.enableAudioVolumeIndication(300, 3, true);
            }

            // Returning here leaves the callback to LoginObserver, so this task never runs it
            // before a token request has completed.
            if (!rtc.tokenReady) {
                var client = ApiClient.getInstance();
                client.api.fetchTokenInfo(client.buildRequestBody("agora/getToken", "")).compose(new ResponseTransformer()).subscribe(new LoginObserver(rtc, callback));
                return;
            }

            callback.run();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
