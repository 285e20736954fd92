// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The voice engine of this device: one per process. It keeps the channel session, the client role,
 * capture and mute state and plays music files into the channel (audio mixing), and reports all of
 * it to the {@link IRtcEngineEventHandler} on its own callback thread, in order, as the SDK does.
 * There is no microphone or network here: while the local user publishes (broadcaster, capture on,
 * not muted) the microphone hears a speaker at {@link #MIC_SPEAKING_LEVEL}; no remote user ever
 * joins the channel. Methods return 0 on success and a negative error code otherwise.
 */
public class RtcEngine {
    /** Volume (0..255) the stand-in's microphone picks up while the local user publishes. */
    static final int MIC_SPEAKING_LEVEL = 128;

    static final int ERR_INVALID_ARGUMENT = -2;
    static final int ERR_NOT_READY = -3;
    static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    static final int ERR_INVALID_TOKEN = 110;

    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTING = 2;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_STATE_FAILED = 5;
    static final int CONNECTION_CHANGED_CONNECTING = 0;
    static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    static final int CONNECTION_CHANGED_INVALID_TOKEN = 8;

    static final int PUB_STATE_NO_PUBLISHED = 1;
    static final int PUB_STATE_PUBLISHED = 3;

    static final int AUDIO_MIXING_STATE_PLAYING = 710;
    static final int AUDIO_MIXING_STATE_PAUSED = 711;
    static final int AUDIO_MIXING_STATE_STOPPED = 713;
    static final int AUDIO_MIXING_STATE_FAILED = 714;
    static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    static final int AUDIO_MIXING_REASON_STARTED_BY_USER = 720;
    static final int AUDIO_MIXING_REASON_ONE_LOOP_COMPLETED = 721;
    static final int AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED = 723;
    static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;
    static final int AUDIO_MIXING_REASON_PAUSED_BY_USER = 725;
    static final int AUDIO_MIXING_REASON_RESUMED_BY_USER = 726;

    private static RtcEngine engine;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService callbacks;

    private String channelId;
    private int localUid;
    private long joinedAt;
    private String token;
    private ScheduledFuture<?> tokenWarning;
    private ScheduledFuture<?> tokenEnd;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean speakerphone;
    private boolean published;

    private int volumeIntervalMs;
    private boolean reportVad;
    private ScheduledFuture<?> volumeTask;

    private String mixingPath;
    private int mixingDurationMs = -1;
    private int mixingLoopsLeft;     // -1: loop for ever
    private int mixingState;         // 0 before any file, else AUDIO_MIXING_STATE_*
    private int mixingOffsetMs;      // position when (re)started or paused
    private long mixingStartedAt;    // wall clock of the last (re)start
    private int mixingVolume = 100;
    private ScheduledFuture<?> mixingTask;

    private RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
        callbacks = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "rtc-engine-callbacks");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Creates the engine; a second call returns the engine already made. The app id and the event
     * handler are required.
     */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (engine != null) return engine;
        if (config == null || TextUtils.isEmpty(config.mAppId) || config.mEventHandler == null) {
            throw new IllegalArgumentException("RtcEngineConfig needs mAppId and mEventHandler");
        }
        engine = new RtcEngine(config);
        return engine;
    }

    /** Frees the engine (leaving any channel); the next {@link #create} makes a new one. */
    public static synchronized void destroy() {
        if (engine == null) return;
        synchronized (engine) {
            engine.leaveChannel();
            cancel(engine.mixingTask);
            engine.callbacks.shutdown();
        }
        engine = null;
    }

    // A destroyed engine reports nothing more.
    private void post(Runnable r) {
        if (!callbacks.isShutdown()) callbacks.execute(r);
    }

    // ---------------------------------------------------------------------------------------- channel

    /**
     * Joins a channel as {@code uid}: connecting, then connected and onJoinChannelSuccess; an empty
     * token fails the connection (onConnectionStateChanged failed, onError invalid token).
     */
    public synchronized int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelId)) return ERR_INVALID_ARGUMENT;
        if (this.channelId != null) return ERR_JOIN_CHANNEL_REJECTED;
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGED_CONNECTING));
        if (TextUtils.isEmpty(token)) {
            post(() -> {
                handler.onConnectionStateChanged(CONNECTION_STATE_FAILED, CONNECTION_CHANGED_INVALID_TOKEN);
                handler.onError(ERR_INVALID_TOKEN);
            });
            return 0;
        }
        this.token = token;
        this.channelId = channelId;
        // A uid of 0 stays 0 here and is reported that way, whereas the SDK assigns a uid of its
        // own and reports that one in onJoinChannelSuccess; optionalInfo is ignored here.
        this.localUid = uid;
        this.joinedAt = System.currentTimeMillis();
        watchToken();
        post(() -> {
            handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelId, uid, 0);
        });
        updatePublishState();
        scheduleVolumeReports();
        return 0;
    }

    /**
     * Leaves the channel (music stops too): onLeaveChannel with the session's stats; the app's server
     * hears of it (see notifyLeave).
     */
    public synchronized int leaveChannel() {
        if (channelId == null) return 0;
        if (mixingState == AUDIO_MIXING_STATE_PLAYING || mixingState == AUDIO_MIXING_STATE_PAUSED) {
            stopMixing(AUDIO_MIXING_REASON_STOPPED_BY_USER);
        }
        updatePublishState();
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        notifyLeave(channelId, localUid);
        channelId = null;
        token = null;
        watchToken();
        published = false;
        cancel(volumeTask);
        volumeTask = null;
        post(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }

    /**
     * Tells the app's server that the user left the channel, as the service's webhook does: a POST
     * of {"event":"leave","channel":..,"uid":..} to the api host's rtc/events, off the caller's
     * thread. Without an api host nobody is told.
     */
    private static void notifyLeave(String channel, int uid) {
        String host = app.billing2.AppUtils.apiHost;
        if (TextUtils.isEmpty(host)) return;
        Thread sender = new Thread(() -> {
            try {
                byte[] body = new JSONObject().put("event", "leave").put("channel", channel)
                        .put("uid", String.valueOf(uid)).toString().getBytes(StandardCharsets.UTF_8);
                HttpURLConnection connection = (HttpURLConnection) new URL(host + "rtc/events").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException | JSONException ignored) {
                // the server keeps the user online until he enters another room
            }
        }, "rtc-webhook");
        sender.setDaemon(true);
        sender.start();
    }

    /** Replaces the channel token of the current session. */
    public synchronized int renewToken(String token) {
        if (TextUtils.isEmpty(token)) return ERR_INVALID_ARGUMENT;
        if (channelId == null) return ERR_NOT_READY;
        this.token = token;
        watchToken();
        return 0;
    }

    /**
     * Warns 30 s before the session's token ends (onTokenPrivilegeWillExpire) and asks for a new
     * one when it has ended (onRequestToken), unless it was renewed. The app's server writes the
     * end (ms) into its tokens: "rtc-<channel>-<uid>-<end>-<random>".
     */
    private void watchToken() {
        cancel(tokenWarning);
        cancel(tokenEnd);
        tokenWarning = tokenEnd = null;
        String[] parts = token == null ? new String[0] : token.split("-");
        if (channelId == null || parts.length < 5 || !parts[3].matches("\\d+") || callbacks.isShutdown()) return;
        String watched = token;
        long left = Long.parseLong(parts[3]) - System.currentTimeMillis();
        tokenWarning = callbacks.schedule(() -> {
            if (watched.equals(currentToken())) handler.onTokenPrivilegeWillExpire(watched);
        }, Math.max(0, left - 30_000), TimeUnit.MILLISECONDS);
        tokenEnd = callbacks.schedule(() -> {
            if (watched.equals(currentToken())) handler.onRequestToken();
        }, Math.max(0, left), TimeUnit.MILLISECONDS);
    }

    private synchronized String currentToken() {
        return token;
    }

    /** Broadcaster (1) or audience (2); in a channel a change is reported by onClientRoleChanged. */
    public synchronized int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        int old = this.role;
        this.role = role;
        if (channelId != null && old != role) {
            post(() -> handler.onClientRoleChanged(old, role, new ClientRoleOptions()));
        }
        updatePublishState();
        return 0;
    }

    // ------------------------------------------------------------------------------------------ audio

    /** Turns audio capture on or off. */
    public synchronized int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        updatePublishState();
        return 0;
    }

    /** Stops or resumes sending the local audio to the channel. */
    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        updatePublishState();
        return 0;
    }

    /** Stops or resumes playing every remote user's audio. */
    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        // Only recorded here, since no remote audio ever plays; in the SDK this stops receiving
        // every remote user's audio.
        remoteAudioMuted = muted;
        return 0;
    }

    /** Plays the channel through the loudspeaker (true) or the earpiece (false). */
    public synchronized int setEnableSpeakerphone(boolean enabled) {
        // Only recorded here; the SDK moves the audio route between loudspeaker and earpiece.
        speakerphone = enabled;
        return 0;
    }

    /**
     * Reports the speakers' volumes every {@code interval} ms while in a channel (0 or less turns
     * the reports off; otherwise at least 10 ms).
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (interval > 0 && interval < 10) return ERR_INVALID_ARGUMENT;
        // smooth is ignored here, while the SDK uses it to smooth the reported volumes.
        volumeIntervalMs = Math.max(0, interval);
        this.reportVad = reportVad;
        scheduleVolumeReports();
        return 0;
    }

    private void scheduleVolumeReports() {
        cancel(volumeTask);
        volumeTask = null;
        if (channelId == null || volumeIntervalMs <= 0 || callbacks.isShutdown()) return;
        volumeTask = callbacks.scheduleAtFixedRate(this::reportVolumes, volumeIntervalMs, volumeIntervalMs,
                TimeUnit.MILLISECONDS);
    }

    // Runs on the callback thread: the local user (uid 0) with the level it sends.
    private void reportVolumes() {
        IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        synchronized (this) {
            if (channelId == null) return;
            local.uid = 0;
            local.volume = published ? MIC_SPEAKING_LEVEL : 0;
            local.vad = reportVad && published ? 1 : 0;
        }
        handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume);
    }

    private void updatePublishState() {
        boolean now = channelId != null && role == Constants.CLIENT_ROLE_BROADCASTER && localAudioEnabled
                && !localAudioMuted;
        if (now == published) return;
        published = now;
        String channel = channelId;
        int oldState = now ? PUB_STATE_NO_PUBLISHED : PUB_STATE_PUBLISHED;
        int newState = now ? PUB_STATE_PUBLISHED : PUB_STATE_NO_PUBLISHED;
        post(() -> handler.onAudioPublishStateChanged(channel, oldState, newState, 0));
    }

    // ----------------------------------------------------------------------------------- audio mixing

    /**
     * Plays a local music file into the channel, {@code cycle} times (-1: for ever). A file that
     * cannot be opened is reported as failed (714, reason 701); otherwise playing (710, 720), the
     * position every second and, at the end, stopped (713, 723).
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (TextUtils.isEmpty(filePath) || cycle == 0 || cycle < -1) return ERR_INVALID_ARGUMENT;
        if (callbacks.isShutdown()) return ERR_NOT_READY;
        if (mixingState == AUDIO_MIXING_STATE_PLAYING || mixingState == AUDIO_MIXING_STATE_PAUSED) {
            cancel(mixingTask);
            mixingTask = null;
        }
        // loopback is ignored here; in the SDK, true plays the music only on this device and keeps
        // it out of the channel.
        int duration = AudioFileInfo.durationMs(filePath);
        mixingPath = filePath;
        mixingDurationMs = duration;
        mixingOffsetMs = 0;
        if (duration <= 0) {
            mixingState = AUDIO_MIXING_STATE_FAILED;
            post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_FAILED, AUDIO_MIXING_REASON_CAN_NOT_OPEN));
            return 0;
        }
        mixingLoopsLeft = cycle;
        mixingStartedAt = System.currentTimeMillis();
        mixingState = AUDIO_MIXING_STATE_PLAYING;
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, AUDIO_MIXING_REASON_STARTED_BY_USER));
        mixingTask = callbacks.scheduleAtFixedRate(this::mixingTick, 1000, 1000, TimeUnit.MILLISECONDS);
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_PLAYING) return ERR_NOT_READY;
        mixingOffsetMs = mixingPosition();
        mixingState = AUDIO_MIXING_STATE_PAUSED;
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PAUSED, AUDIO_MIXING_REASON_PAUSED_BY_USER));
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_PAUSED) return ERR_NOT_READY;
        mixingStartedAt = System.currentTimeMillis();
        mixingState = AUDIO_MIXING_STATE_PLAYING;
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, AUDIO_MIXING_REASON_RESUMED_BY_USER));
        return 0;
    }

    public synchronized int stopAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_PLAYING && mixingState != AUDIO_MIXING_STATE_PAUSED) return 0;
        stopMixing(AUDIO_MIXING_REASON_STOPPED_BY_USER);
        return 0;
    }

    private void stopMixing(int reason) {
        cancel(mixingTask);
        mixingTask = null;
        mixingOffsetMs = 0;
        mixingState = AUDIO_MIXING_STATE_STOPPED;
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_STOPPED, reason));
    }

    /** Moves the playing or paused music to {@code pos} ms. */
    public synchronized int setAudioMixingPosition(int pos) {
        if (mixingState != AUDIO_MIXING_STATE_PLAYING && mixingState != AUDIO_MIXING_STATE_PAUSED) return ERR_NOT_READY;
        if (pos < 0) return ERR_INVALID_ARGUMENT;
        mixingOffsetMs = Math.min(pos, mixingDurationMs);
        mixingStartedAt = System.currentTimeMillis();
        return 0;
    }

    /** Length of the music file last started, in ms; negative when none could be opened. */
    public synchronized int getAudioMixingDuration() {
        return mixingDurationMs > 0 ? mixingDurationMs : ERR_NOT_READY;
    }

    /** Where the music is, in ms (0 when stopped); negative when no music was started. */
    public synchronized int getAudioMixingCurrentPosition() {
        if (mixingPath == null || mixingDurationMs <= 0) return ERR_NOT_READY;
        return mixingPosition();
    }

    /** Volume of the music, 0..100, for the channel and the local playback. */
    public synchronized int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) return ERR_INVALID_ARGUMENT;
        // Only recorded here; in the SDK it sets how loud the music plays.
        mixingVolume = volume;
        return 0;
    }

    private int mixingPosition() {
        if (mixingState == AUDIO_MIXING_STATE_PLAYING) {
            long pos = mixingOffsetMs + System.currentTimeMillis() - mixingStartedAt;
            return (int) Math.min(pos, mixingDurationMs);
        }
        return mixingState == AUDIO_MIXING_STATE_PAUSED ? mixingOffsetMs : 0;
    }

    // Runs on the callback thread every second while music is loaded.
    private void mixingTick() {
        long position;
        boolean loopCompleted = false;
        synchronized (this) {
            if (mixingState != AUDIO_MIXING_STATE_PLAYING) return;
            long elapsed = mixingOffsetMs + System.currentTimeMillis() - mixingStartedAt;
            if (elapsed >= mixingDurationMs) {
                if (mixingLoopsLeft == -1 || mixingLoopsLeft > 1) {
                    if (mixingLoopsLeft > 1) mixingLoopsLeft--;
                    mixingOffsetMs = 0;
                    mixingStartedAt = System.currentTimeMillis() - (elapsed - mixingDurationMs);
                    loopCompleted = true;
                    position = mixingPosition();
                } else {
                    stopMixing(AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED);
                    return;
                }
            } else {
                position = elapsed;
            }
        }
        if (loopCompleted) {
            handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, AUDIO_MIXING_REASON_ONE_LOOP_COMPLETED);
        }
        handler.onAudioMixingPositionChanged(position);
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) task.cancel(false);
    }
}
