package io.agora.rtc2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The voice engine stand-in: channel, role, volume reports and audio mixing callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RtcEngineStandInTest {

    static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    static final IRtcEngineEventHandler HANDLER = new IRtcEngineEventHandler() {
        @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) { EVENTS.add("join " + channel + " " + uid); }
        @Override public void onLeaveChannel(RtcStats stats) { EVENTS.add("leave"); }
        @Override public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions o) { EVENTS.add("role " + newRole); }
        @Override public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int total) {
            EVENTS.add("volume " + speakers[0].uid + " " + (speakers[0].volume > 50 ? "speaking" : "silent"));
        }
        @Override public void onAudioMixingStateChanged(int state, int reason) { EVENTS.add("mixing " + state + " " + reason); }
    };

    @After
    public void freeEngine() {
        RtcEngine.destroy();
    }

    private static void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!EVENTS.contains(event)) {
            assertTrue("no " + event + " in " + EVENTS, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static File wav(int millis) throws Exception {
        int rate = 8000, n = rate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(n);
        File f = File.createTempFile("music", ".wav");
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test
    public void aSeatedUnmutedBroadcasterIsHeardAndMusicPlaysToTheEnd() throws Exception {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mAppId = "app";
        config.mEventHandler = HANDLER;
        RtcEngine engine = RtcEngine.create(config);
        engine.enableAudioVolumeIndication(50, 3, true);
        engine.enableLocalAudio(false);
        engine.muteLocalAudioStream(true);
        assertEquals(0, engine.joinChannel("token", "room-1", "42", 42));
        await("join room-1 42");
        await("volume 0 silent");

        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.enableLocalAudio(true);
        engine.muteLocalAudioStream(false);
        await("role 1");
        await("volume 0 speaking");

        File music = wav(1200);
        engine.startAudioMixing(music.getPath(), false, 1);
        assertEquals(1200, engine.getAudioMixingDuration());
        await("mixing 710 720");
        await("mixing 713 723");
        engine.startAudioMixing(new File(music.getParent(), "missing.mp3").getPath(), false, 1);
        await("mixing 714 701");

        engine.leaveChannel();
        await("leave");
    }
}
