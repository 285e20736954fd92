/*
 * Drives the profile editor, reached from the user's own homepage, against seeded accounts on the
 * test server. Edits are kept locally and only the save button in the title bar sends them. That
 * button appears while there are unsaved changes, and back asks to save while it shows. The
 * helpers open the editor and tap cells in the photo strip, where the last cell always adds a
 * photo. Picked files come back through pick with a request code: 10001 adds and 10003 replaces.
 * The tests cover nickname, photo, birthday and country changes, and the per-field change quotas
 * the server enforces.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lanredex.club.ui.EditInfoActivity;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SelectCountryActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Accounts;

/** Edit my profile from my homepage (nickname, photos, country, birthday) and its quotas. */
public class ProfileEditTest extends RoomScreensBase {

    /** Signed in, my homepage opened, then its edit button. */
    private EditInfoActivity openEditor(String customerId) {
        // The homepage is opened for the signed-in user's own ID, and the top-right button on it
        // starts the editor.
        MainActivity main = home(customerId);
        HomepageActivity.start(main, customerId, false);
        HomepageActivity page = (HomepageActivity) follow();
        click(page, R.id.iv_right_more);
        return (EditInfoActivity) follow();
    }

    /** Taps the photo strip's cell at position (the last one adds a photo). */
    private static void tapPhoto(EditInfoActivity editor, int position) throws Exception {
        // the picker ignores taps within 600 ms of its last one (the test clock starts at 0; a
        // new process has had none)
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        // The reflected static field is reset to 0, and a second of looper time then puts the
        // clock past the 600 ms window, so every call's tap is accepted.
        last.setAccessible(true);
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView strip = editor.findViewById(R.id.recycler_header);
        // Without a measure and layout the strip has no view holders, and
        // findViewHolderForAdapterPosition would return null. 2000 × 200 leaves room for every
        // cell.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_album_iv).performClick();
        settle();
    }

    private EditNicknamePopView nicknameEditor(EditInfoActivity editor) {
        click(editor, R.id.layout_nick);
        return shown(editor, EditNicknamePopView.class);
    }

    @Test
    public void changesTheNicknameAndAddsAPhotoThatIsUploadedAndChecked() throws Exception {
        EditInfoActivity editor = openEditor("100004");
        Accounts.User kenji = server.accounts().byId("100004");
        assertEquals("Kenji", editor.mTvNickname.getText().toString());
        assertEquals(View.GONE, editor.mTvRight.getVisibility());

        // the first tap tells how many changes are left
        click(editor, R.id.layout_nick);
        // The tip reports how many nickname changes remain, 3 for this account, and must be
        // confirmed before the editor opens.
        assertEquals(editor.getString(R.string.pj, 3), popup(editor).content.toString());
        tap(popup(editor), editor.getString(android.R.string.ok));
        EditNicknamePopView nick = shown(editor, EditNicknamePopView.class);
        nick.mEditNickname.setText("Kenji K");
        click(nick, R.id.tv_save);
        assertEquals("Kenji K", editor.mTvNickname.getText().toString());
        // Changing the nickname only marks the profile as changed; nothing is sent yet, so the
        // save button appears.
        assertEquals(View.VISIBLE, editor.mTvRight.getVisibility());

        tapPhoto(editor, editor.photoList.size() - 1);
        // The picture is real PNG data read from the app's drawables, so the server's image check
        // accepts it.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File photo = new File(editor.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png);
        pick(editor, 10001, photo, "image/png");
        // The list is [avatar, new photo, add cell], and the new entry is still a local file path.
        assertEquals(3, editor.photoList.size()); // avatar, the new photo, the add cell

        click(editor, R.id.tv_right);
        assertEquals("Your profile has been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Kenji K", kenji.nickName);
        // After saving, the local path at index 1 has been replaced by the uploaded URL, and the
        // stored object holds the same bytes.
        String uploaded = (String) editor.photoList.get(1);
        assertTrue(uploaded, uploaded.startsWith("http"));
        assertArrayEquals(png, server.storage().objectAt(uploaded).bytes);
        assertEquals(View.GONE, editor.mTvRight.getVisibility());

        // back leaves without asking; the homepage pages through both pictures
        editor.onBackPressed();
        HomepageActivity page = (HomepageActivity) follow();
        page.finish();
        MainActivity main = (MainActivity) follow();
        HomepageActivity.start(main, "100004", false);
        page = (HomepageActivity) follow();
        // The homepage album has one page per picture: the avatar and the new photo.
        assertEquals(2, page.fragments.size());
        // the album turns to the photo by itself
        assertEquals(0, page.mViewPager.getCurrentItem());
        // The album advances on its own, so after three seconds of looper time it shows the photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, page.mViewPager.getCurrentItem());
    }

    /** Taps a photo (not the add cell) and the row of its menu: View, Replace, Delete. */
    private static void photoMenu(EditInfoActivity editor, int position, String row) throws Exception {
        tapPhoto(editor, position);
        tap(shown(editor, com.lxj.xpopup.impl.BottomListPopupView.class), row);
    }

    @Test
    public void photosAreReplacedReorderedAndDeletedAndLeavingWithChangesAsksToSave() throws Exception {
        // Files a and c hold the same bytes and b holds different ones, so the later byte check
        // can tell which file was uploaded.
        EditInfoActivity editor = openEditor("100001");
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/de.png").toPath());
        File a = new File(editor.getCacheDir(), "a.png");
        Files.write(a.toPath(), png);
        byte[] png2 = Files.readAllBytes(new File("src/main/res/drawable/pc.png").toPath());
        File b = new File(editor.getCacheDir(), "b.png");
        Files.write(b.toPath(), png2);
        File c = new File(editor.getCacheDir(), "c.png");
        Files.write(c.toPath(), png);
        tapPhoto(editor, editor.photoList.size() - 1);
        pick(editor, 10001, a, "image/png");
        tapPhoto(editor, editor.photoList.size() - 1);
        pick(editor, 10001, c, "image/png");
        // the second one replaced by b
        photoMenu(editor, 2, "Replace");
        pick(editor, 10003, b, "image/png");
        assertEquals(b.getAbsolutePath(), editor.photoList.get(2));
        // b dragged before the first photo
        RecyclerView strip = editor.findViewById(R.id.recycler_header);
        // Moving b from position 2 to position 1 gives [avatar, b, a, add].
        editor.photoDragCallback.onMove(strip, strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(1));
        assertEquals(b.getAbsolutePath(), editor.photoList.get(1));
        // the avatar cannot be deleted; the second photo (a) can
        photoMenu(editor, 0, "Delete");
        assertEquals(editor.getString(R.string.mm), ShadowToast.getTextOfLatestToast());
        // Deleting position 2 removes a, leaving [avatar, b, add], which is 3 entries.
        photoMenu(editor, 2, "Delete");
        assertEquals(3, editor.photoList.size());

        // back asks to save; saving uploads b and keeps the screen
        editor.onBackPressed();
        settle();
        assertEquals(editor.getString(R.string.te), popup(editor).content.toString());
        // Confirming the save prompt uploads b, and the editor stays open with b's URL at index 1.
        tap(popup(editor), editor.getString(R.string.td));
        String saved = (String) editor.photoList.get(1);
        assertArrayEquals(png2, server.storage().objectAt(saved).bytes);
        // The changes are saved, so this back leaves without a prompt.
        editor.onBackPressed();
        assertTrue(follow() instanceof HomepageActivity);
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSaved() {
        EditInfoActivity editor = openEditor("100006");
        click(editor, R.id.layout_nick);
        tap(popup(editor), editor.getString(android.R.string.ok));
        EditNicknamePopView nick = shown(editor, EditNicknamePopView.class);
        // Spaces alone are refused as empty. The editor popup stays open and neither the screen
        // nor the server changes.
        nick.mEditNickname.setText("   ");
        click(nick, R.id.tv_save);
        assertEquals(editor.getString(R.string.eo), ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(editor, EditNicknamePopView.class));
        assertEquals("Leo", editor.mTvNickname.getText().toString());
        assertEquals(View.GONE, editor.mTvRight.getVisibility());
        assertEquals("Leo", server.accounts().byId("100006").nickName);

        // a listed word is refused by the check too
        nick.mEditNickname.setText("shit talk");
        click(nick, R.id.tv_save);
        // A listed word fails the check: the error label shows and the field is emptied, while the
        // nickname on the screen stays as before.
        assertEquals(View.VISIBLE, nick.mTvNameError.getVisibility());
        assertEquals("", nick.mEditNickname.getText().toString());
        assertEquals("Leo", editor.mTvNickname.getText().toString());
    }

    @Test
    public void aPictureThatIsNotAnImageIsRefusedByTheCheckAndLeftOut() throws Exception {
        EditInfoActivity editor = openEditor("100005");
        tapPhoto(editor, editor.photoList.size() - 1);
        File fake = new File(editor.getCacheDir(), "fake.png");
        // Text bytes under a PNG name pass the local pick but are refused by the image check on
        // save.
        Files.write(fake.toPath(), "not a picture at all".getBytes());
        pick(editor, 10001, fake, "image/png");
        click(editor, R.id.tv_right);
        // the photo is taken out and nothing is saved
        assertEquals(editor.getString(R.string.js), popup(editor).content.toString());
        // The refused photo is taken out, leaving [avatar, add cell], and the save button stays
        // because nothing was saved.
        assertEquals(2, editor.photoList.size());
        assertEquals(View.VISIBLE, editor.mTvRight.getVisibility());
    }

    @Test
    public void theBirthdayCanChangeOnceAMonth() {
        EditInfoActivity editor = openEditor("100003");
        Accounts.User mia = server.accounts().byId("100003");
        long before = mia.birthday;

        click(editor, R.id.layout_birthday);
        // One birthday change is left this month, so the tip is followed by the picker.
        assertEquals(editor.getString(R.string.j5, 1), popup(editor).content.toString());
        tap(popup(editor), editor.getString(android.R.string.ok));
        assertTrue(editor.birthdayPicker.dialog.isShowing());
        // Three years earlier than the picker's current year is enough for the saved birthday to
        // differ.
        editor.birthdayPicker.yearView.setValue(editor.birthdayPicker.yearView.getValue() - 3);
        tap(editor.birthdayPicker.dialog.getWindow().getDecorView(), editor.getString(R.string.login_birthday_ok));
        click(editor, R.id.tv_right);
        assertNotEquals(before, mia.birthday);
        long changed = mia.birthday;

        // none left: only the tip, no picker
        click(editor, R.id.layout_birthday);
        // With no changes left, confirming only shows the tip, no picker opens, and the saved
        // birthday stays.
        assertEquals(editor.getString(R.string.j5, 0), popup(editor).content.toString());
        assertFalse(editor.birthdayPicker.dialog.isShowing());
        assertEquals(changed, mia.birthday);
    }

    @Test
    public void aSaveIsRefusedWholeWhenTheQuotaRanOutMeanwhile() {
        EditInfoActivity editor = openEditor("100005");
        Accounts.User sara = server.accounts().byId("100005");
        click(editor, R.id.layout_birthday);
        tap(popup(editor), editor.getString(android.R.string.ok));
        editor.birthdayPicker.yearView.setValue(editor.birthdayPicker.yearView.getValue() - 2);
        tap(editor.birthdayPicker.dialog.getWindow().getDecorView(), editor.getString(R.string.login_birthday_ok));
        click(editor, R.id.layout_nick);
        tap(popup(editor), editor.getString(android.R.string.ok));
        EditNicknamePopView nick = shown(editor, EditNicknamePopView.class);
        nick.mEditNickname.setText("Sara S");
        click(nick, R.id.tv_save);

        // meanwhile her other phone changes the birthday: none is left this month
        app.room.model.UserProfileDto other = new app.room.model.UserProfileDto();
        other.nickName = sara.nickName;
        other.headUrl = sara.headUrl;
        other.birthday = String.valueOf(sara.birthday - 86_400_000L);
        app.network.api.ApiClient client = app.network.api.ApiClient.getInstance();
        assertEquals(0, client.api.fetchCheckResult(client.buildPostBody("customer/updateCustomerInfo",
                app.billing2.AppUtils.toJson2(other))).blockingFirst().getCode());
        long otherBirthday = sara.birthday;

        // The save holds both a nickname and a birthday change. The exhausted birthday quota
        // refuses all of it, so the nickname stays unchanged too.
        click(editor, R.id.tv_right);
        assertEquals("You cannot change your birthday again this month", ShadowToast.getTextOfLatestToast());
        assertEquals("Sara", sara.nickName);
        assertEquals(otherBirthday, sara.birthday);
        assertEquals(View.VISIBLE, editor.mTvRight.getVisibility());
    }

    @Test
    public void picksACountryFromTheSearchedListAndSavesIt() {
        EditInfoActivity editor = openEditor("100002");
        click(editor, R.id.layout_nation);
        // The tip reports two country changes left.
        assertEquals(editor.getString(R.string.kb, 2), popup(editor).content.toString());
        tap(popup(editor), editor.getString(android.R.string.ok));
        SelectCountryActivity countries = (SelectCountryActivity) follow();
        // hot countries first, then all of them
        assertTrue(countries.adapter.getData().size() > 200);
        type(countries, R.id.edit_search, "japa");
        assertEquals(1, countries.adapter.getData().size());
        // The list is measured and laid out at a fixed size so that tapRow can find Japan's row.
        countries.mCountryRecycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        countries.mCountryRecycler.layout(0, 0, 720, 1200);
        Activity back = tapRow(countries, "Japan", true);
        assertTrue(String.valueOf(back), back instanceof EditInfoActivity);
        assertTrue(editor.mTvNation.getText().toString().endsWith("Japan"));
        click(editor, R.id.tv_right);
        // The saved profile holds the country's code, not the name shown on screen.
        assertEquals("JP", server.accounts().byId("100002").countryCode);
    }
}
