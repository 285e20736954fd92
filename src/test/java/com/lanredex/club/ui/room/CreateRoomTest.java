/*
 * Tests room creation from Home's create button against the in-test server. The profile screen
 * starts filled from the signed-in account. A name containing a listed word is cleared and flagged
 * before any request is made. A valid name, notice and cover create a room, which the user enters
 * at once. The room number is then stored per user, so the same button reopens that room instead
 * of creating another. The second test replaces the default cover with a picked image and compares
 * the uploaded bytes.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.billing2.SpStorage;
import backend.Rooms;

/** Create my room from Home's create button (my avatar as cover, or a picked one), then the button opens it. */
public class CreateRoomTest extends RoomScreensBase {

    /** Plays the image picker: hands back this file as the one picked. */
    private static void pickCover(RoomProfileActivity profile, File file) {
        // The click on the photo view must already have started the picker for a result. This
        // takes that pending start so its request code can be checked and its intent answered.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // The reply is only handled as a picked cover if it comes back under the request code the
        // screen started the picker with, so that code is checked first.
        assertEquals(66, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result carries the single picked LocalMedia under the library's selection extra, in
        // the same shape the picker itself returns.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void createsMyRoomWithMyAvatarAsCoverRefusingAListedWordAndTheButtonOpensItAfter() {
        MainActivity main = home("100002");
        click(main, R.id.iv_create_room);
        RoomProfileActivity profile = (RoomProfileActivity) follow();
        assertEquals(profile.getString(R.string.ke), profile.mTvTitle.getText().toString());
        // the Me tab loaded my details at start: my avatar is the cover, my nickname the name
        String avatar = server.accounts().byId("100002").headUrl;
        assertEquals(avatar, profile.coverUrl);
        assertEquals("Omar", profile.mEdtName.getText().toString());

        // a listed word is refused before anything is sent
        type(profile, R.id.edt_name, "shit talk");
        click(profile, R.id.sbtn_create);
        assertEquals(View.VISIBLE, profile.mTvNameErrorTips.getVisibility());
        // The refused name is wiped from the field, and the server has no room for this owner.
        // Both show that the check happened on the device before any create request.
        assertEquals("", profile.mEdtName.getText().toString());
        assertNull(server.rooms().byOwner("100002"));

        type(profile, R.id.edt_name, "Omar's Room");
        type(profile, R.id.edt_content, "Hi all");
        click(profile, R.id.sbtn_create);
        Activity room = follow();
        Rooms.Room mine = server.rooms().byOwner("100002");
        // The opened screen's roomId equals the server's room number, which ties the screen to the
        // newly created record.
        assertEquals(mine.roomNo, ((AudioRoomActivity) room).roomId);
        assertEquals("Omar's Room", mine.name);
        assertEquals("Hi all", mine.notice);
        assertEquals(avatar, mine.coverUrl);
        assertTrue(mine.online.contains("100002"));

        // back on Home the button opens my room
        assertTrue(minimise((AudioRoomActivity) room) instanceof MainActivity);
        // The room number is stored under "room_no" followed by the customer id. The next click of
        // the create button relies on this key to open the room instead of creating a new one.
        assertEquals(mine.roomNo, SpStorage.getInstance().getString("room_no100002", ""));
        click(main, R.id.iv_create_room);
        assertEquals(mine.roomNo, ((AudioRoomActivity) follow()).roomId);
    }

    @Test
    public void aPickedCoverIsUploadedInsteadOfMyAvatar() throws Exception {
        MainActivity main = home("100003");
        click(main, R.id.iv_create_room);
        RoomProfileActivity profile = (RoomProfileActivity) follow();
        // the picker ignores taps within 600 ms of the device's start (the test clock starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(profile, R.id.iv_photo);
        // The bytes of a drawable from the app sources serve as the picked image, so the upload
        // can be compared byte for byte.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File cover = new File(profile.getCacheDir(), "cover.png");
        Files.write(cover.toPath(), png);
        pickCover(profile, cover);

        click(profile, R.id.sbtn_create);
        follow();
        // The room's cover URL must lead to a stored object holding exactly the picked bytes. This
        // shows the picked file was uploaded and the avatar was not reused.
        assertArrayEquals(png, server.storage().objectAt(server.rooms().byOwner("100003").coverUrl).bytes);
    }
}
