/*
 * Drives the feedback screen from the Settings menu. The bug test picks a category, types text and
 * a contact, and attaches one PNG through the picker. After sending, it checks the single record
 * the fake server received and the uploaded image's bytes. Closing the confirmation must return to
 * the same Settings instance. The second test checks that a one-character text is refused locally
 * and nothing reaches the server.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.me.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.SettingsState;

/** Feedback with a type, text, a screenshot and a contact is uploaded and sent. */
public class FeedbackTest extends SettingsScreensBase {

    /**
     * Taps the Settings feedback row and casts whatever screen that tap started, so a wrong
     * destination fails with a ClassCastException.
     */
    private FeedbackActivity feedback(SetActivity set) {
        click(set, R.id.rl_feedback);
        return (FeedbackActivity) follow();
    }

    /** The image rows of the screenshot list, laid out. */
    private static View cell(FeedbackActivity screen, int index) {
        // Measuring at an exact 720 px width with an unspecified height lays out every row;
        // without this layout pass the RecyclerView has no children and getChildAt returns null.
        RecyclerView list = screen.mRcvListPic;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    @Test
    public void aBugReportWithAScreenshotIsUploadedSentAndTheConfirmationCloses() throws Exception {
        SetActivity set = settings("100005");
        FeedbackActivity screen = feedback(set);
        assertEquals(screen.getString(R.string.lf), text(screen, R.id.tv_title));

        click(screen, R.id.rbtn_bug);
        type(screen, R.id.edt_content, "The room list does not refresh");
        // The counter shows typed length over the limit: "The room list does not refresh" is 30
        // characters, giving "30/300".
        assertEquals("30/300", text(screen, R.id.edt_tv_sum));
        type(screen, R.id.edit_whatsapp, "+1 555 0100");

        // the placeholder opens the picker (which ignores taps in the device's first 600 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cell 0 is the add-image placeholder; clicking it opens the picker.
        cell(screen, 0).findViewById(R.id.item_album_iv).performClick();
        // Real PNG bytes from the app's resources let the stored upload be compared byte for byte.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File shot = new File(screen.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), png);
        pick(screen, 1000, shot, "image/png");
        // Two items: the picked image plus the placeholder that stays at the end.
        assertEquals(2, screen.mRcvListPic.getAdapter().getItemCount());

        click(screen, R.id.tv_send);
        List<SettingsState.Feedback> received = server.settings().feedbacks();
        assertEquals(1, received.size());
        SettingsState.Feedback sent = received.get(0);
        assertEquals("100005", sent.customerId);
        // The bug radio button is sent as type 2.
        assertEquals(2, sent.type);
        assertEquals("The room list does not refresh", sent.content);
        assertEquals("+1 555 0100", sent.contact);
        // Only the picked image is uploaded, never the placeholder, so there is exactly one URL.
        assertEquals(1, sent.imageUrls.size());
        assertArrayEquals(png, server.storage().objectAt(sent.imageUrls.get(0)).bytes);

        assertEquals(screen.getString(R.string.lk), popup(screen).content.toString());
        tap(popup(screen), screen.getString(R.string.qj));
        // Dismissing the confirmation finishes the feedback screen, leaving the original Settings
        // instance on top.
        assertEquals(set, follow());
    }

    @Test
    public void textUnderTwoCharactersIsRefusedAndNothingIsSent() {
        FeedbackActivity screen = feedback(settings("100005"));
        type(screen, R.id.edt_content, "x");
        click(screen, R.id.tv_send);
        // The length check runs before any request, so a toast appears, the server list stays
        // empty and the screen is not closed.
        assertEquals(screen.getString(R.string.lh), ShadowToast.getTextOfLatestToast());
        assertTrue(server.settings().feedbacks().isEmpty());
        assertEquals(screen, follow());
    }
}
