package app.voice;

import android.text.TextUtils;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.room.model.ApiResponse;
import app.room.model.RtcChannelInfo;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Joins the voice channel for a room, first muted and not capturing audio; broadcasting is enabled
 * separately.
 */
public class JoinRoomTask implements Runnable {
    public final RoomRtcManager room;
    public final String roomId;

    public JoinRoomTask(RoomRtcManager room, String roomId) {
        this.room = room;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        RtcEngine engine = room.agoraEngine;
        // Nothing happens until the engine exists.
        if (engine == null) return;

        var rm = room.rtmClient;
        var roomId = this.roomId;

        // The messaging channel is joined only when a client exists and the room differs from the
        // one already joined.
        if (rm != null && !roomId.equals(room.joinedChannel))
            room.joinRtmChannel(roomId);

        // Leave the channel of a previous room.
        if (!TextUtils.isEmpty(room.agoraChannel) && !RoomRtcManager.currentRoomId.equals(room.agoraChannel)) {
            room.agoraEngine.leaveChannel();
        }

        engine.enableLocalAudio(false);
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = false;
        engine.muteLocalAudioStream(true);


        // The token is fetched for the current room id, not the task's roomId, and a reply for any
        // other room is dropped.
        ApiClient.getInstance().getChannelToken(RoomRtcManager.currentRoomId).m(new t8.d_2() {
            @Override
            public void accept(Object response) {
                RtcChannelInfo rcd = (RtcChannelInfo) ((ApiResponse) response).getData();
                if (rcd != null && rcd.roomId.equals(RoomRtcManager.currentRoomId)) {
                    String uid = AppUtils.userId;
                    // The user id doubles as the numeric uid, so it must parse as an int or this
                    // throws.
                    room.agoraEngine.joinChannel(rcd.channelToken, rcd.roomId, uid, Integer.parseInt(uid));
                    room.agoraEngine.setEnableSpeakerphone(true);

                    RoomRtcManager rtc = room;
                    rtc.onChannelJoined();
                    // Start a repeating task every 183 seconds while in the channel.
                    if (rtc.intervalDisposable == null) {
                        TimeUnit unit = TimeUnit.SECONDS;
                        p8.o_2 scheduler = j9.a_2.a;
                        Objects.requireNonNull(unit, "unit is null");
                        Objects.requireNonNull(scheduler, "scheduler is null");
                        // First tick after 183 seconds, then every 183 seconds.
                        rtc.intervalDisposable = new z8.j_2(Math.max(0L, 183L), Math.max(0L, 183L), unit, scheduler).h(j9.a_2.b)
                                .e(q8.a_2.a()).f(new IntervalTickHandler(rtc));
                    }
                }
            }
        });


    }
}
