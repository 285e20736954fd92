/*
 * Opens the report screen for target 300001, picks a reason and types a text, and checks that
 * saving without a picture shows a toast and sends nothing. It then taps the picture cell, answers
 * the picker it started with a real PNG and saves again; the backend must hold one report with
 * that target, reason, text and an uploaded image with the same bytes. Tapping the thank-you
 * confirm finishes the screen.
 */
package com.lanredex.club.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomScreensBase;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.SettingsState;

/** Report a room with a reason, a text and a picture; no picture is refused. */
public class ReportTest extends RoomScreensBase {

    @Test
    public void aReportNeedsAPictureAndIsSentWithItsUploadedPicture() throws Exception {
        MainActivity main = home("100005");
        ReportActivity.start(main, "300001", false);
        ReportActivity report = (ReportActivity) follow();
        RecyclerView reasons = report.findViewById(R.id.rcv_list);
        // The second reason row; the report later carries reason 2.
        reasons.getChildAt(1).performClick();
        type(report, R.id.edt_content, "Shouting all night");

        click(report, R.id.btn_save);
        // The refusal is the R.string.ju toast, and no report reaches the backend.
        assertEquals(report.getString(R.string.ju), ShadowToast.getTextOfLatestToast());
        assertTrue(server.settings().reports().isEmpty());

        // the picker ignores taps within 600 ms of the device's start (the test clock starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView pictures = report.findViewById(R.id.rcv_list_pic);
        // Tapping the first picture cell starts the picker for a result, read back below.
        pictures.getChildAt(0).findViewById(R.id.item_album_iv).performClick();
        // A real PNG from the app's drawables, so the uploaded bytes can be compared with it.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File picture = new File(report.getCacheDir(), "proof.png");
        Files.write(picture.toPath(), png);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result goes back to the intent the picker was started with, carrying the list under
        // PictureConfig.EXTRA_RESULT_SELECTION.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();

        click(report, R.id.btn_save);
        SettingsState.Report sent = server.settings().reports().get(0);
        assertEquals("300001", sent.targetId);
        assertEquals(2, sent.targetType);
        assertEquals(2, sent.reason);
        assertEquals("Shouting all night", sent.text);
        assertEquals(1, sent.imageUrls.size());
        // The image URL the report holds resolves in the backend's storage to exactly the bytes
        // picked.
        assertTrue(java.util.Arrays.equals(png, server.storage().objectAt(sent.imageUrls.get(0)).bytes));
        // the thank-you confirm closes the screen
        tap(popup(report), report.getString(R.string.qj));
        assertTrue(report.isFinishing());
    }
}
