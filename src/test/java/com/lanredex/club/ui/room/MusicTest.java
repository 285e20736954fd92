package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lanredex.club.R;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Job 39: my music; an empty list opens the upload link, an upload there adds a track, delete removes it. */
public class MusicTest extends RoomScreensBase {

    private static int upload(String link, String name, byte[] audio) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link + "?name=" + name.replace(" ", "%20")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(audio);
        }
        return c.getResponseCode();
    }

    @Test
    public void anUploadToMyLinkAddsATrackThatICanDelete() throws Exception {
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100001"), "Late Night Talk", true);
        click(room, R.id.iv_play_music);
        Activity upload = follow();
        assertTrue(upload instanceof RoomMusicUploadActivity);
        String link = ((TextView) upload.findViewById(R.id.tv_url)).getText().toString();
        assertTrue(link, link.contains("/music/upload/"));

        assertEquals(200, upload(link, "Night Drive", new byte[]{1, 2, 3, 4}));
        upload.finish();
        settle();

        click(room, R.id.iv_play_music);
        Activity music = follow();
        assertTrue(music instanceof RoomMusicActivity);
        tapRow(music, "Night Drive", false);
        click(music.findViewById(R.id.tv_delete).getRootView(), R.id.tv_delete);
        assertTrue(follow() instanceof RoomMusicUploadActivity); // the list is empty again
    }
}
