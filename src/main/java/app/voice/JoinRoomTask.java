/*
 * Joins a room's voice channel. It joins the messaging channel when needed and leaves a voice
 * channel that belongs to another room. It starts the user as a muted listener, then fetches a
 * channel token and joins with it. After a successful join it notifies the room and starts a
 * free-gift refresh, at most once, that repeats every 183 seconds and is delivered on the main
 * thread.
 */
package app.voice;

import android.text.TextUtils;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.room.model.ApiResponse;
import app.room.model.RtcChannelInfo;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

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
        if (engine == null) return;

        var rm = room.rtmClient;
        var roomId = this.roomId;

        // The messaging join is skipped when this room is already joined; roomId must be non-null
        // because equals is called on it.
        if (rm != null && !roomId.equals(room.joinedChannel))
            room.joinRtmChannel(roomId);

        // Leave the channel of a previous room.
        if (!TextUtils.isEmpty(room.agoraChannel) && !RoomRtcManager.currentRoomId.equals(room.agoraChannel)) {
            room.agoraEngine.leaveChannel();
        }

        // The user joins with local capture off and the stream muted; ClientRoleTask switches both
        // back on when the user becomes a broadcaster.
        engine.enableLocalAudio(false);
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = false;
        engine.muteLocalAudioStream(true);


        // The token is fetched for RoomRtcManager.currentRoomId, not for the roomId given here.
        // The reply is used only if its roomId still equals currentRoomId, so a reply for a room
        // the user has since left is dropped.
        ApiClient.getInstance().getChannelToken(RoomRtcManager.currentRoomId).subscribe(new Consumer() {
            @Override
            public void accept(Object response) {
                RtcChannelInfo rcd = (RtcChannelInfo) ((ApiResponse) response).getData();
                if (rcd != null && rcd.roomId.equals(RoomRtcManager.currentRoomId)) {
                    String uid = AppUtils.accessId;
                    // The access id is passed both as a string and as its parsed int, so it must
                    // be a decimal number within int range or parseInt throws.
                    room.agoraEngine.joinChannel(rcd.channelToken, rcd.roomId, uid, Integer.parseInt(uid));
                    room.agoraEngine.setEnableSpeakerphone(true);

                    RoomRtcManager rtc = room;
                    rtc.onChannelJoined();
                    // Poll the free gift every 183 seconds while in the channel.
                    if (rtc.pollDisposable == null) {
                        TimeUnit unit = TimeUnit.SECONDS;
                        Scheduler scheduler = Schedulers.computation();
                        rtc.pollDisposable = Observable.interval(183L, 183L, unit, scheduler).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FreeGiftRefreshConsumer(rtc));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The channel is not joined when the token cannot be fetched or the join fails.
            }
        });


    }
}
