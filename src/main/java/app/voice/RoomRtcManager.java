/*
 * Keeps one shared voice-room session that joins an Agora RTC voice channel and an Agora RTM
 * message channel for the room in currentRoomId, and passes what happens in them to the rest of
 * the app through the EventBus subject. Outgoing room messages go through sendImMessage, which
 * handles them locally via handleMessage and then sends them as JSON on the RTM channel. Incoming
 * RTM text is parsed back into ImMessage and passed to handleMessage, or first checked with the
 * server when it is a command aimed at the current user. Engine and channel work runs on
 * VoiceManager's executor, while room message handling is posted to the main handler. The public
 * fields are the shared state that leaveRoom resets.
 */
package app.voice;

import android.text.TextUtils;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;
import com.lanredex.club.widget.AudioMicView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.MapTypeAdapter;
import app.billing2.SpStorage;
import app.callbacks.RequestWrapperH;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.DataMapBuilder;
import app.room.model.AgoraEvent;
import app.room.model.ApiResponse;
import app.room.model.CustomerInfo;
import app.room.model.DecorationSet;
import app.room.model.EmptyResult;
import app.room.model.EventMessage;
import app.room.model.FloatViewState;
import app.room.model.ImMessage;
import app.room.model.PlaybackProgress;
import app.room.model.RoomEnterResult;
import app.room.model.RoomInfo;
import app.room.model.RoomMicUser;
import app.room.model.RoomPrivilege;
import app.room.model.TypeRequest;
import app.room.model.UserDetail;
import app.room.model.UserIdRequest;
import app.room.model.UserLevel;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.Disposable;

public class RoomRtcManager {

    /**
     * Receives 0 when an RTM send succeeds, otherwise the RTM error code.
     */
    public interface IntCallback {
        void onResult(int errorCode);
    }

    /**
     * The room whose channels are in use; empty means no room, which leaveRoom restores and which
     * stops sendImMessage from rejoining.
     */
    public static String currentRoomId = "";

    public RtcEngine agoraEngine;
    public RtmClient rtmClient;
    public RtmChannel rtmChannel;

    /**
     * Cleared together with currentMicRoom whenever resetMixingState stops the mixing.
     */
    public String currentMicUser = "";
    public String currentMicRoom = "";
    /**
     * joinedChannel is the room id set when an RTM join succeeds; agoraChannel is the name the RTC
     * engine reports on joining and is cleared when the engine reports leaving. leaveRoom blanks
     * both.
     */
    public String joinedChannel = "";
    public String agoraChannel = "";

    // All remote users' audio muted (room "more" switch)
    public boolean remoteMuted;
    public RoomEnterResult roomInfo;
    /**
     * The seat the user holds, -1 when none; onChannelJoined restores broadcasting only when it is
     * not -1.
     */
    public int micPosition = -1;
    /**
     * Built on the first received RTM message, with MapTypeAdapter registered for Map<String,
     * Object> fields, then reused.
     */
    public Gson gson;
    public AudioMicManager micManager;
    public boolean tokenReady;
    public List<ImMessage> messageHistory = new ArrayList<>();
    /**
     * Written by setMuted; localMuted also blanks the local speaker's id in volume reports and is
     * reapplied after a channel join.
     */
    public boolean localMuted, localDeafened;
    /**
     * Set once a seat is requested and cleared by becomeAudience; onRejoinChannelSuccess reports
     * the local user only while it is set.
     */
    public boolean broadcasting;
    // 1 = playing, 2 = paused, 3 = stopped, 4 = failed
    public int mixingState;
    /**
     * Held so that disposePollTimer can cancel it when the room is left.
     */
    public Disposable pollDisposable;

    /**
     * Entry effect and mount URLs filled by loadRoomSettings and attached to the entry message
     * sent after an RTM join.
     */
    public String inRoomEffectUrl = "";
    public String inRoomEffectRtlUrl = "";
    public String chatBubbleUrl = "";
    public String mountUrl = "";
    public int roomLevel = 0;
    public UserLevel customerLevel;
    /**
     * Set from the privilege config; true only when anonymousVisitor is 1.
     */
    public static boolean anonymousVisitorFlag;
    public static boolean joinSuspended;
    // The current user's role in the room, sent along with each room message
    public static int currentMemberType;

    /**
     * Both names hold the one manager created when Holder is first loaded, so every caller shares
     * the same state.
     */
    public static class Holder {
        public static final RoomRtcManager instance = new RoomRtcManager();
        // The same single manager, under the name most callers use
        public static final RoomRtcManager INSTANCE = instance;
    }

    /**
     * Stops any audio mixing, clears who was mixing and publishes TypeRequest(12); leaveRoom also
     * runs it on the executor.
     */
    public void resetMixingState() {
        if (agoraEngine != null) {
            agoraEngine.stopAudioMixing();
        }
        currentMicUser = "";
        currentMicRoom = "";
        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(12));
    }

    /**
     * Appends to the room chat history and publishes an EmptyResult carrying nothing, as a signal
     * that the history changed.
     */
    public void addMessage(ImMessage msg) {
        messageHistory.add(msg);
        EventBus.EventBusHolder.instance.subject.onNext(new EmptyResult());
    }

    /**
     * Fetches basic info for currentRoomId through the response and retry transformers. On success
     * a non-empty notice is added to history as a local message of type 0, attach 3, whose body
     * holds the text and a colour. The room level is stored and, when a seat manager is attached,
     * its volume icons are refreshed after it.
     */
    public void loadRoomInfo() {
        ApiClient.getInstance().getRoomBasicInfo(currentRoomId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer())
                .subscribe(new BaseLoadingObserver() {
                    @Override
                    public void onNext(Object data) {
                        RoomInfo room = (RoomInfo) data;
                        String notice = room.notice;
                        if (!TextUtils.isEmpty(notice)) {
                            HashMap noticeMap = MapUtil.newSingleEntryMap("text", notice);
                            noticeMap.put("textColor", AppUtils.getColor2(R.color.bf));
                            addMessage(new ImMessage(0, 3, noticeMap));
                        }
                        roomLevel = room.roomLevelDataVO.currentLevel;
                        if (micManager != null) {
                            micManager.updateVolumeIcons();
                        }
                    }
                });
    }

    /**
     * Copies the cached decoration URLs, the anonymous-visitor flag and the user's level from
     * AppUtils. A missing decoration set publishes EventMessage(4) and missing privileges publish
     * EventMessage(2), both leaving the old values in place; a missing user detail is skipped
     * without an event.
     */
    public void loadRoomSettings() {
        DecorationSet dec = AppUtils.dbHelper;
        if (dec != null) {
            chatBubbleUrl = dec.getChatBubbleUrl();
            mountUrl = dec.getMountsUrl();
            inRoomEffectRtlUrl = dec.getStreamerUrl(true);
            inRoomEffectUrl = dec.getStreamerUrl(false);
        } else {
            EventBus.EventBusHolder.instance.subject.onNext(new app.room.model.EventMessage(4));
        }

        RoomPrivilege priv = AppUtils.configService;
        if (priv != null) {
            anonymousVisitorFlag = priv.anonymousVisitor == 1;
        } else {
            EventBus.EventBusHolder.instance.subject.onNext(new app.room.model.EventMessage(2));
        }

        UserDetail userDetail = AppUtils.settings;
        if (userDetail != null) {
            customerLevel = userDetail.customerLevelVO;
        }
    }

    /**
     * Local handling runs first on the calling thread, so the sender sees its own message even
     * when the send later fails or no channel exists. The send runs on the executor. With no RTM
     * channel the message is neither sent nor queued, but a rejoin starts when a room is set and
     * more than 5000 ms passed since the last attempt: 6000 ms after it rejoins, 3000 ms does not.
     */
    public void sendImMessage(ImMessage msg, IntCallback cb) {
        handleMessage(msg);
        VoiceManager.getInstance().executor.execute(new Runnable() {
            public void run() {
                if (rtmChannel != null) {
                    // A null message is sent as empty text.
                    String jsonMsg = "";
                    if (msg != null) {
                        jsonMsg = AppUtils.toJson2(msg);
                    }
                    RtmMessage rtmMsg =
                            rtmClient.createMessage();
                    rtmMsg.setText(jsonMsg);
                    ResultCallback sendCb = new ResultCallback() {
                        public void onSuccess(Object unused) {
                            if (cb != null) {
                                cb.onResult(0);
                            }
                        }

                        public void onFailure(ErrorInfo errInfo) {
                            if (cb != null) {
                                cb.onResult(errInfo.getErrorCode());
                            }
                        }
                    };
                    rtmChannel.sendMessage(rtmMsg, sendCb);
                }
                else if (!TextUtils.isEmpty(currentRoomId)) {
                    // Not in the RTM channel yet: rejoin, at most once every 5 seconds
                    long start = System.currentTimeMillis();
                    // lastRtmJoinTime is stamped at the start of each join attempt, so a join that
                    // fails still holds back further attempts.
                    long diff = start - lastRtmJoinTime;
                    if (diff > 5000) {
                        joinRtmChannel(currentRoomId);
                    }
                }
            }
        });
    }

    /**
     * restore is only stored as localDeafened here. Mixing is paused only when muting while it
     * plays (mixingState 1); unmuting does not resume it. The engine is called directly, so it
     * must already exist.
     */
    public void setMuted(boolean muted, boolean restore) {
        localMuted = muted;
        localDeafened = restore;
        agoraEngine.muteLocalAudioStream(muted);
        if (muted && mixingState == 1) {
            agoraEngine.pauseAudioMixing();
        }
    }

    /**
     * On the executor, switches the engine to the audience role (2), stops microphone capture and
     * mutes the outgoing stream; broadcasting is cleared only when an engine exists.
     */
    public void becomeAudience() {
        VoiceManager.getInstance().executor.execute(new Runnable() {
            public void run() {
                if (agoraEngine != null) {
                    agoraEngine.setClientRole(2);
                    agoraEngine.enableLocalAudio(false);
                    agoraEngine.muteLocalAudioStream(true);
                    broadcasting = false;
                }
            }
        });
    }

    /**
     * Fields are cleared at once on the calling thread, so readers see no room immediately, while
     * engine and RTM teardown waits on the executor behind any engine work already queued. The RTC
     * engine is kept; only the RTM channel is released and nulled, so the next send or join
     * creates a new one.
     */
    public void leaveRoom() {
        currentRoomId = "";
        roomInfo = null;
        micPosition = -1;
        remoteMuted = false;
        joinedChannel = "";
        agoraChannel = "";
        disposePollTimer();
        micManager = null;
        VoiceManager.getInstance().executor.execute(new Runnable() {
            public void run() {
                resetMixingState();
                if (agoraEngine != null) {
                    agoraEngine.leaveChannel();
                    // remoteMuted was reset above; the engine follows
                    agoraEngine.muteAllRemoteAudioStreams(false);
                }
                if (rtmChannel != null) {
                    // Leaves without a result callback; release follows either way.
                    rtmChannel.leave(null);
                    rtmChannel.release();
                    rtmChannel = null;
                }
            }
        });
    }

    /**
     * Returns the position of the first seat view, in the layout's order, that has no user,
     * skipping position 0; -1 when every seat is taken or no seat manager is attached. For seats 0
     * empty, 1 taken and 2 empty it returns 2.
     */
    public int findFreeMicPosition() {
        int pos = -1;
        if (micManager != null) {
            for (AudioMicView view : micManager.micLayout.getMicView()) {
                if (TextUtils.isEmpty(view.getUserId())
                        && view.getPosMic() != 0) {
                    pos = view.getPosMic();
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Null when no seat manager is attached or the layout finds no view for the user.
     */
    public AudioMicView findMicViewByUser(String userId) {
        AudioMicView result = null;
        if (micManager != null) {
            result = micManager.micLayout.findMicViewByUserId(userId);
        }
        return result;
    }

    /**
     * The seat entry of a user in the last loaded seat list, or null when that user holds no seat.
     */
    public RoomMicUser getMicInfo(String customerId) {
        // Matches customerId with equals and returns the first matching entry; a null id returns
        // null without searching.
        if (micManager != null && micManager.micInfoList != null && customerId != null) {
            for (RoomMicUser mic : micManager.micInfoList) {
                if (customerId.equals(mic.customerId)) {
                    return mic;
                }
            }
        }
        return null;
    }

    /**
     * Runs once the voice channel is joined. The join starts muted and not capturing, so a user who
     * already holds a seat is made a broadcaster again, keeping a mute they had set.
     */
    public void onChannelJoined() {
        if (micPosition == -1) {
            return;
        }
        VoiceManager.getInstance().executor.execute(new Runnable() {
            public void run() {
                // ClientRoleTask runs inline on the executor thread, so the saved mute is applied
                // after it, in order.
                new ClientRoleTask(RoomRtcManager.this).run();
                if (localMuted && agoraEngine != null) {
                    agoraEngine.muteLocalAudioStream(true);
                }
            }
        });
    }

    /**
     * Asks the engine directly, so the engine must already exist.
     */
    public int getMixingDuration() {
        return agoraEngine.getAudioMixingDuration();
    }

    /**
     * Publishes FloatViewState(false) to listeners of the floating view.
     */
    public void emitStopSpeaking() {
        EventBus.EventBusHolder.instance.subject.onNext(new FloatViewState(false));
    }

    /**
     * Two routes. A type-3 message is published at once on the calling thread, whatever its room,
     * and an attach-5 one is also added to history when its messageShowTypeList text contains "1",
     * which a list such as "1,3" satisfies. Any other message counts only when msgRoomId equals
     * currentRoomId and is then handled on the main thread.
     */
    public final void handleMessage(ImMessage msg) {
        if (msg != null && msg.msgType == 3) {
            EventBus.EventBusHolder.instance.subject
                    .onNext(msg);
            if (msg.msgAttach == 5) {
                Map<String, Object> msgBody = msg.msgBody;
                if (AppUtils.getString(msgBody, "messageShowTypeList")
                        .contains("1")) {
                    addMessage(msg);
                }
            }
        } else if (msg != null && !TextUtils.isEmpty(msg.msgRoomId)) {
            if (msg.msgRoomId.equals(currentRoomId)) {
                AppUtils.mainHandler.post(new Runnable() {
                    public void run() {
                        EventBus.EventBusHolder.instance.subject.onNext(msg);
                        int attach = msg.msgAttach;
                        // Attach 0, 2 and 4 go to history; attach 3 and any other value are only
                        // published. Type-3 messages took the first branch, so the type test under
                        // attach 2 always passes here.
                        if (attach == 0) {
                            addMessage(msg);
                        } else if (attach == 2) {
                            if (msg.msgType != 3) {
                                addMessage(msg);
                            }
                        } else if (attach == 4) {
                            addMessage(msg);
                        } else if (attach == 1) {
                            // Commands addressed to the current user
                            Map<String, Object> msgBody = msg.msgBody;
                            if (msgBody != null) {
                                // A command acts only when targetId equals the current user's
                                // accessId: 10 drops to audience, 13 leaves the room, 8 mutes with
                                // restore set. Other command numbers do nothing.
                                int cmd = (int) msgBody.get("commandType");
                                String targetUser = AppUtils.getString(msgBody, "targetId");
                                if (AppUtils.accessId.equals(targetUser)) {
                                    if (cmd == 10) {
                                        becomeAudience();
                                    } else if (cmd == 13) {
                                        Holder.instance.leaveRoom();
                                    } else if (cmd == 8) {
                                        Holder.instance.setMuted(true, true);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands on a command aimed at me when the server's card of its sender shows the right to it:
     * the owner acts on anyone, an admin on anyone but the owner and the admins.
     */
    public final void handleIfSenderMay(final ImMessage msg, String senderId) {
        // Fetches the sender's card for this room from funs/room/mic/viewCard. A sender of
        // memberType 1 always passes; a sender of 2 passes only while currentMemberType is neither
        // 1 nor 2. A null card or any other type drops the command, so a type-2 sender aimed at a
        // type-2 user gets no action.
        ApiClient client = ApiClient.getInstance();
        Map<String, Object> data = DataMapBuilder.buildFourEntryMap(client,
                "roomNo", currentRoomId, "viewCustomerId", senderId);
        RequestWrapperH.wrapWithHandlerH(client.api.fetchCustomerInfo(
                client.buildPostBody("funs/room/mic/viewCard", AppUtils.toJson2(data))))
                .subscribe(new BaseLoadingObserver() {
                    @Override
                    public void onNext(Object object) {
                        CustomerInfo card = (CustomerInfo) ((ApiResponse) object).getData();
                        if (card != null && (card.memberType == 1
                                || card.memberType == 2 && currentMemberType != 1 && currentMemberType != 2)) {
                            // Going through handleMessage keeps its room-id check and main-thread
                            // posting.
                            handleMessage(msg);
                        }
                    }
                });
    }

    /**
     * broadcasting is set on the executor, after any engine work already queued, while micPosition
     * is set at once. The seat claim goes out as command 1 carrying micPos; its send result is
     * ignored, so micPosition stays set even when the send fails.
     */
    public void requestMicPosition(final int posMic) {
        VoiceManager.getInstance().executor.execute(new Runnable() {
            public void run() {
                broadcasting = true;
            }
        });
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("commandType", 1);
        extra.put("micPos", posMic);
        ImMessage cmd = new ImMessage(0, 1, extra);
        sendImMessage(cmd, new IntCallback() {
            public void onResult(int code) {}
        });
        micPosition = posMic;
    }

    /**
     * Only a live timer is disposed and its reference dropped; a second call does nothing.
     */
    public final void disposePollTimer() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * Time of the last RTM join attempt in milliseconds; 0 lets the first rejoin from
     * sendImMessage go ahead.
     */
    public long lastRtmJoinTime = 0L;

    public IRtcEngineEventHandler agoraEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // The recorded name is cleared again by onLeaveChannel; TypeRequest(14) tells
            // listeners the voice join finished.
            agoraChannel = channel;
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(14));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            int users = stats.users;
            agoraChannel = "";
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions opts) {
            super.onClientRoleChanged(oldRole, newRole, opts);
            int delay = opts.audienceLatencyLevel;
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int total) {
            super.onAudioVolumeIndication(speakers, total);
            // Only speakers louder than 50 are reported, each as its own UserIdRequest. The local
            // user arrives as uid 0 and maps to accessId, or to an empty id while locally muted. A
            // remote uid becomes its decimal string, so uid 1042 at volume 80 gives "1042" and at
            // volume 40 gives nothing.
            for (AudioVolumeInfo speaker : speakers) {
                if (speaker.volume > 50) {
                    String userId;
                    // uid 0 is the local user
                    if (speaker.uid == 0) {
                        if (localMuted) {
                            userId = "";
                        }
                        else {
                            userId = AppUtils.accessId;
                        }
                    }
                    else {
                        userId = speaker.uid + "";
                    }
                    EventBus.EventBusHolder.instance.subject.onNext(new app
                            .room.model.UserIdRequest(userId));
                }
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // Fetches a new channel token for currentRoomId and hands it to TokenRenewalConsumer,
            // the same as onRequestToken below.
            super.onTokenPrivilegeWillExpire(token);
            // A failed renewal is left to the engine's next request.
            ApiClient.getInstance().getChannelToken(currentRoomId).subscribe(new TokenRenewalConsumer(RoomRtcManager.this), error -> { });
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            // A failed renewal is left to the engine's next request.
            ApiClient.getInstance().getChannelToken(currentRoomId).subscribe(new TokenRenewalConsumer(RoomRtcManager.this), error -> { });
        }

        @Override
        public void onAudioMixingPositionChanged(long position) {
            super.onAudioMixingPositionChanged(position);
            // Each position update is published as PlaybackProgress of kind 1 with the position.
            EventBus.EventBusHolder.instance.subject
                    .onNext(new app.room.model.PlaybackProgress(1, position));
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errCode) {
            // When playing starts, the saved "audio_vol" preference, or 50 when unset, is applied
            // to the mixing volume, and no progress event is sent. Paused, stopped and failed
            // publish PlaybackProgress 2, 3 and 4, matching mixingState. Any other state leaves
            // mixingState unchanged.
            super.onAudioMixingStateChanged(state, errCode);
            // 710 playing, 711 paused, 713 stopped, 714 failed
            if (state == 710) {
                mixingState = 1;
                int vol = SpStorage.getInstance().prefs.getInt("audio_vol", 50);
                if (mixingState == 1) {
                    agoraEngine.adjustAudioMixingVolume(vol);
                }
            } else if (state == 711) {
                mixingState = 2;
                EventBus.EventBusHolder.instance.subject
                        .onNext(new app.room.model.PlaybackProgress(2));
            } else if (state == 713) {
                EventBus.EventBusHolder.instance.subject
                        .onNext(new app.room.model.PlaybackProgress(3));
                mixingState = 3;
            } else if (state == 714) {
                EventBus.EventBusHolder.instance.subject
                        .onNext(new app.room.model.PlaybackProgress(4));
                mixingState = 4;
            }
        }

        @Override
        public void onAudioPublishStateChanged(String cname, int oldState, int newState, int elapsed) {
            super.onAudioPublishStateChanged(cname, oldState, newState, elapsed);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onPermissionError(int errCode) {
            super.onPermissionError(errCode);
        }

        @Override
        public void onError(int errCode) {}

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            // AgoraEvent of kind 1 carries the departed uid as a string.
            EventBus.EventBusHolder.instance.subject
                    .onNext(new AgoraEvent(1, uid + ""));
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            // Kind 2 is reported only for the local user while broadcasting, found by turning the
            // uid into a decimal string and matching it to accessId.
            if (broadcasting && AppUtils.accessId.equals(uid + "")) {
                EventBus.EventBusHolder.instance.subject
                        .onNext(new AgoraEvent(2, uid + ""));
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onUserStateChanged(int uid, int state) {
            super.onUserStateChanged(uid, state);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            String msg = new String(data);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }
    };

    /**
     * Any previous channel is released first, without a leave call. The attempt time is stamped
     * before the channel is created, so sendImMessage holds back rejoins from this moment even
     * when creation throws; a thrown exception is only printed.
     */
    public final void joinRtmChannel(final String roomId) {
        if (rtmChannel != null) {
            rtmChannel.release();
        }
        lastRtmJoinTime = System.currentTimeMillis();
        try {
            rtmChannel = rtmClient.createChannel(roomId, rtmChannelListener);
            final RtmChannel channel = rtmChannel;
            if (rtmChannel != null) {
                rtmChannel.join(new ResultCallback() {
                    @Override
                    public void onSuccess(Object dummy) {
                        // On success the room id is recorded and an entry message (type 0, attach
                        // 4) is sent with simple_msg_type 0 plus whichever effect and mount URLs
                        // are set; the RTL effect URL is added only together with the normal one.
                        joinedChannel = roomId;
                        HashMap<String, Object> extra = new HashMap<>();
                        extra.put("simple_msg_type", 0);
                        if (!TextUtils.isEmpty(inRoomEffectUrl)) {
                            extra.put("inRoomEffect", inRoomEffectUrl);
                            if (!TextUtils.isEmpty(inRoomEffectRtlUrl)) {
                                extra.put("inRoomEffectRTL", inRoomEffectRtlUrl);
                            }
                        }
                        if (!TextUtils.isEmpty(mountUrl)) {
                            extra.put("inRoomMount", mountUrl);
                        }
                        MessageSender.sendMessage(0, 4, extra,
                                RoomRtcManager.this, null);
                    }

                    @Override
                    public void onFailure(ErrorInfo errInfo) {
                        int code = errInfo.getErrorCode();
                        String msg = errInfo.getErrorDescription();
                        VoiceManager.getInstance().executor.execute(new Runnable() {
                            // Compared by identity because a later join may already have replaced
                            // rtmChannel; only the channel that failed is dropped.
                            public void run() {
                                // Drop the failed channel so the next send joins again
                                if (rtmChannel == channel) {
                                    rtmChannel = null;
                                    channel.release();
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final RtmChannelListener rtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMemberCountUpdated(int num) {
            AppUtils.mainHandler.post(new Runnable() {
                public void run() {}
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attrs) {
            String str = Objects.toString(attrs);
        }

        @Override
        public void onMessageReceived(RtmMessage msg, RtmChannelMember sender) {
            if (msg != null && sender != null) {
                String text = msg.getText();
                if (gson == null) {
                    gson = new GsonBuilder()
                            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapTypeAdapter()).create();
                }
                app.room.model.ImMessage imMsg = gson.fromJson(text, new TypeToken<app
                        .room.model.ImMessage>() {}.getType());
                String imStr = Objects.toString(imMsg);
                // A message without a body skips the sender check below and goes straight to
                // handleMessage.
                Map<String, Object> body = imMsg == null ? null : imMsg.msgBody;
                int cmd = AppUtils.getInt(body, "commandType");
                // A mute, seat removal or room removal aimed at me waits for the server's word
                // that its sender may do it
                if (body != null && imMsg.msgAttach == 1 && (cmd == 8 || cmd == 10 || cmd == 13)
                        && AppUtils.accessId.equals(AppUtils.getString(body, "targetId"))) {
                    // The sender's RTM user id is the id used for the card lookup.
                    handleIfSenderMay(imMsg, sender.getUserId());
                } else {
                    handleMessage(imMsg);
                }
            }
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            String member1 = member.getUserId();
            String channel = member.getChannelId();
            // Joins and leaves both publish TypeRequest(9), without member details.
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(9));
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            String member1 = member.getUserId();
            String channel = member.getChannelId();
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(9));
        }
    };

    /**
     * RTM token expiry and the warning before it both request a new token through fetchAgoraToken.
     */
    public final RtmClientListener rtmClientListener = new RtmClientListener() {
        @Override
        public void onTokenExpired() {
            fetchAgoraToken(RoomRtcManager.this);
        }

        @Override
        public void onTokenPrivilegeWillExpire() {
            fetchAgoraToken(RoomRtcManager.this);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {}

        @Override
        public void onMessageReceived(RtmMessage msg, String peerId) {}

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {}
    };

    /**
     * Posts to agora/getToken with an empty body; RenewTokenObserver receives the result for the
     * given manager.
     */
    public static void fetchAgoraToken(final RoomRtcManager manager) {
        ApiClient api = ApiClient.getInstance();
        RequestWrapperH.wrapWithHandlerH(api.api.fetchTokenInfo(api
                .buildRequestBody("agora/getToken", ""))).subscribe(new RenewTokenObserver(manager));
    }
}
