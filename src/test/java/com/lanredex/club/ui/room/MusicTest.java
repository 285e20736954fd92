/*
 * Walks the room's music feature end to end against the test server. An empty list opens the
 * upload screen, the test posts a generated WAV over HTTP to the link shown there, and then it
 * plays, pauses, fails on a missing file and deletes the track. Playback is checked through the
 * mixing duration and position of the Agora engine held by the room's RTC manager.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lanredex.club.R;

import org.junit.Test;

import app.voice.RoomRtcManager;
import io.agora.rtc2.RtcEngine;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** My music; an empty list opens the upload link, an upload there adds a track, delete removes it. */
public class MusicTest extends RoomScreensBase {

    /**
     * Posts the raw bytes with the track name as a query parameter; only spaces are
     * percent-encoded, which covers the name used here. It returns the HTTP status without reading
     * the body.
     */
    private static int upload(String link, String name, byte[] audio) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link + "?name=" + name.replace(" ", "%20")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(audio);
        }
        return c.getResponseCode();
    }

    /** A silent WAV file of the given length (8 kHz, 8-bit mono). */
    private static byte[] wav(int seconds) {
        // One byte per sample at 8000 samples per second, so 3 seconds gives 24000 data bytes
        // after the 44-byte header.
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // RIFF/WAVE header: the RIFF size is the file length minus 8 (36 + n), the format chunk is
        // 16 bytes, PCM format 1, one channel, 8000 Hz, a byte rate of 8000 and a block align of 1
        // for 8-bit mono, 8 bits per sample, then the data chunk length n.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            // 0x80 is the midpoint of unsigned 8-bit PCM, so every sample is silence.
            b.put((byte) 0x80);
        }
        return b.array();
    }

    @Test
    public void anUploadToMyLinkAddsATrackThatICanDelete() throws Exception {
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100001"), "Late Night Talk", true);
        click(room, R.id.iv_play_music);
        Activity upload = follow();
        assertTrue(upload instanceof RoomMusicUploadActivity);
        String link = ((TextView) upload.findViewById(R.id.tv_url)).getText().toString();
        assertTrue(link, link.contains("/music/upload/"));

        // The 3-second file is what later shows up as a mixing duration of 3000 ms.
        assertEquals(200, upload(link, "Night Drive", wav(3)));
        // Closing the upload screen makes the next tap in the room check the list again, which now
        // holds the track.
        upload.finish();
        settle();

        click(room, R.id.iv_play_music);
        Activity music = follow();
        assertTrue(music instanceof RoomMusicActivity);
        // play: the track is downloaded to the cache and mixed into the room's voice (I am on seat 0)
        click(music, R.id.iv_play_music);
        RtcEngine engine = RoomRtcManager.Holder.instance.agoraEngine;
        // The track is downloaded before mixing starts, so the test polls up to 40 rounds until a
        // positive duration appears.
        for (int i = 0; i < 40 && engine.getAudioMixingDuration() <= 0; i++) {
            settle();
        }
        assertEquals(3000, engine.getAudioMixingDuration());
        assertEquals("Night Drive", ((TextView) music.findViewById(R.id.tv_music_name1)).getText().toString());
        click(music, R.id.iv_play_pause);
        // If the position is unchanged after 300 ms of real time, mixing is paused.
        int paused = engine.getAudioMixingCurrentPosition();
        Thread.sleep(300);
        assertEquals(paused, engine.getAudioMixingCurrentPosition());

        // a track whose file the server no longer has: the loading popup closes and says so
        RoomMusicActivity screen = (RoomMusicActivity) music;
        // Points the first track at a path the server does not have, editing the activity's list
        // in place.
        screen.musicList.get(0).musicUrl = server.baseUrl() + "music/file/gone";
        click(music, R.id.iv_play_music);
        for (int i = 0; i < 40 && screen.loadingPopup.isShow(); i++) {
            settle();
        }
        assertFalse(screen.loadingPopup.isShow());
        assertNotNull(find(music.getWindow().getDecorView(), music.getString(R.string.r0)));

        // The delete control sits in a list row, so it is looked up from its own root view rather
        // than the activity's.
        click(music.findViewById(R.id.tv_delete).getRootView(), R.id.tv_delete);
        assertTrue(follow() instanceof RoomMusicUploadActivity); // the list is empty again
    }
}
