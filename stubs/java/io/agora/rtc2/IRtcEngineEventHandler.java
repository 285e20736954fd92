// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

/**
 * Callbacks of the engine. They arrive on the engine's own callback thread, never on the main
 * thread; every one does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** One speaker of a volume report; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        /** 0 (silent) to 255 (loudest). */
        public int volume;
        /** 1 when voice is detected (local user only, when asked for). */
        public int vad;
        public double voicePitch;
    }

    /** Statistics of a channel session, handed over when it is left. */
    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
        /** Users in the channel, the local one included. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onLeaveChannel(RtcStats stats) {}

    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {}

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}

    public void onActiveSpeaker(int uid) {}

    public void onTokenPrivilegeWillExpire(String token) {}

    public void onRequestToken() {}

    public void onAudioMixingPositionChanged(long position) {}

    public void onAudioMixingStateChanged(int state, int reason) {}

    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {}

    public void onPermissionError(int permission) {}

    public void onError(int err) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}

    public void onUserStateChanged(int uid, int state) {}

    public void onUserMuteAudio(int uid, boolean muted) {}

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}

    public void onStreamMessage(int uid, int streamId, byte[] data) {}
}
