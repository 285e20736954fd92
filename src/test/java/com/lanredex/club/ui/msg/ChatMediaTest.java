/*
 * Sends media from Luna to Omar in their chat. A photo is handed back as the picker's result, then
 * uploaded and sent. Its thumbnail opens the full-screen viewer. A voice message is recorded by
 * holding the talk button for three seconds of emulated time and then sent.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanredex.club.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.ImageViewerPopupView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture chosen in the picker is uploaded, checked, sent and shown; a voice message is held and sent. */
public class ChatMediaTest extends ChatScreensBase {

    @Test
    public void aPictureIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat("100001", "100002");
        // the picker ignores a second open within 600 ms of the (emulated) clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(chat, R.id.iv_image);
        Activity picker = follow();
        // The picker's activity class is compared by name.
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", picker.getClass().getName());

        // the device's gallery is empty here: the person's chosen photo is handed back as the
        // picker hands a choice back
        File photo = new File(picker.getCacheDir(), "beach.png");
        // The bundled avatar image is copied into the picker's cache as the chosen photo.
        try (InputStream in = getClass().getResourceAsStream("/backend/static/avatars/100002.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(picker, photo.getAbsolutePath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // `putIntentResult` packs the choice the way the picker returns it. `finish` then delivers
        // it to the chat.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        picker.finish();
        assertTrue(follow() instanceof ChatActivity);
        settle();

        List<String> bodies = bodies(chat);
        // A picture message's body is the `mx` string.
        assertEquals(List.of(chat.getString(R.string.mx)), bodies);
        assertEquals(1, sent("100001").size());
        // the row shows the picture; a tap opens it full screen
        android.view.View thumbnail = chat.findViewById(R.id.message_item_thumb_thumbnail);
        assertTrue("the picture is shown", thumbnail.isShown());
        thumbnail.performClick();
        settle();
        ViewGroup decor = (ViewGroup) chat.getWindow().getDecorView();
        // The viewer popup is added as the decor's last child.
        assertTrue("the viewer opens", decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView);
    }

    @Test
    public void aVoiceMessageIsRecordedWhileHeldAndSent() {
        ChatActivity chat = openChat("100001", "100002");
        click(chat, R.id.iv_audio); // the microphone is allowed
        follow();
        android.view.View hold = chat.findViewById(R.id.btn_rec);
        assertTrue("the hold-to-talk button", hold.isShown());
        int[] at = new int[2];
        hold.getLocationOnScreen(at);
        // The centre of the button, so both touches fall inside its bounds.
        float x = at[0] + hold.getWidth() / 2f, y = at[1] + hold.getHeight() / 2f;
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // speaking
        // The up event comes 3000 ms after the down, matching the three seconds idled between
        // them.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 3000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();

        // A voice message's body is the `n1` string.
        assertEquals(List.of(chat.getString(R.string.n1)), bodies(chat));
        assertEquals(1, sent("100001").size());
    }
}
