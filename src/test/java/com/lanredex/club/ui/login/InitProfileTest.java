/*
 * Opens InitProfileActivity directly with the extras that the login flows pass, then checks how
 * gender, birthday and a provider avatar end up on the server account and in local storage. A
 * gender button followed by sbtn_ok opens a date picker dialog, and its login_birthday_ok button
 * submits, after which MainActivity should be on top. The avatar test runs a small local HTTP
 * server for the provider's photo and checks that the app copies its bytes into the backend's
 * object storage before sending that copy's URL with the name.
 */
package com.lanredex.club.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Calendar;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import backend.Accounts;
import backend.ObjectStorage;

/** Complete a new account's profile (gender, birthday, the provider's avatar). */
public class InitProfileTest extends LoginScreensBase {

    /** Picks the gender, opens the birthday picker with OK and takes its date with Done. */
    private void chooseAndSubmit(InitProfileActivity profile, int genderButton) {
        // OK must come after the gender click; without a gender it shows a popup instead, as
        // okWithoutAGenderAsksForOneAndOpensNoPicker shows.
        click(profile, genderButton);
        click(profile, R.id.sbtn_ok);
        assertTrue(profile.datePicker.dialog.isShowing());
        tap(profile.datePicker.dialog.getWindow().getDecorView(), profile.getString(R.string.login_birthday_ok));
    }

    @Test
    public void savesGenderAndBirthdayThenLogsInToTheMainScreen() {
        // The account is made without a complete profile, which is the case that this screen
        // finishes.
        Accounts.User user = account("13800000041", "secret1", false);
        // as the log-in observers open it for a phone account without profile
        InitProfileActivity profile = launch(InitProfileActivity.class,
                new Intent().putExtra("channelType", 4).putExtra("unionId", "8613800000041"));
        assertEquals(profile.getString(R.string.vf), profile.items.get(0).welcomeTips);

        click(profile, R.id.iv_male);
        click(profile, R.id.sbtn_ok);
        // the birthday range: 70 to 16 years before the server's date, opening on the latest
        Calendar now = Calendar.getInstance();
        // The expected years come from the device calendar, so in a year Y the minimum must be
        // Y−70 and the opening value Y−16.
        assertEquals(now.get(Calendar.YEAR) - 70, profile.datePicker.yearView.getMinValue());
        assertEquals(now.get(Calendar.YEAR) - 16, profile.datePicker.yearView.getValue());
        // The selected date is read before Done is tapped, so it is the exact value that must
        // reach the server's birthday field.
        long expected = profile.datePicker.getSelectedMillis();
        tap(profile.datePicker.dialog.getWindow().getDecorView(), profile.getString(R.string.login_birthday_ok));

        assertTrue(follow() instanceof MainActivity);
        assertTrue(user.profileComplete);
        // The male button is stored as sex 1, and the female button in the avatar test as 0.
        assertEquals(1, user.sex);
        assertEquals(expected, user.birthday);
        assertEquals(user.customerId, AppUtils.accessId);
        // The gender is also kept locally under "tx_gender" plus the customer id, as the string
        // "1".
        assertEquals("1", SpStorage.getInstance().getString("tx_gender" + user.customerId, ""));
    }

    @Test
    public void okWithoutAGenderAsksForOneAndOpensNoPicker() {
        account("13800000042", "secret1", false);
        InitProfileActivity profile = launch(InitProfileActivity.class,
                new Intent().putExtra("channelType", 4).putExtra("unionId", "8613800000042"));
        click(profile, R.id.sbtn_ok);

        // Without a gender, OK shows popup r1 and neither opens the picker nor adds a step, so
        // items keeps its single entry.
        assertEquals(profile.getString(R.string.r1), popup(profile).content.toString());
        assertFalse(profile.datePicker.dialog.isShowing());
        assertEquals(1, profile.items.size());
    }

    @Test
    public void copiesTheProvidersAvatarToStorageAndSendsItWithTheName() throws Exception {
        byte[] photo = "provider photo bytes".getBytes();
        // Port 0 lets the system choose a free port, which is read back when the loginPic URL is
        // built.
        HttpServer provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        provider.createContext("/photo.jpg", exchange -> {
            // The response length is declared as the exact byte count that is then written.
            exchange.sendResponseHeaders(200, photo.length);
            exchange.getResponseBody().write(photo);
            exchange.close();
        });
        provider.start();
        try {
            // as LoginActivity opens it after a Google sign-in of a new user
            InitProfileActivity profile = launch(InitProfileActivity.class, new Intent()
                    .putExtra("channelType", 6).putExtra("unionId", "g-100").putExtra("loginName", "Ann")
                    .putExtra("loginPic", "http://127.0.0.1:" + provider.getAddress().getPort() + "/photo.jpg"));
            // The copy completes asynchronously, so settle() runs up to 100 times until avatarUrl
            // is set; if it never is, the lookup below finds nothing and the assertion fails with
            // the URL as its message.
            for (int i = 0; i < 100 && profile.avatarUrl == null; i++) {
                settle();
            }
            ObjectStorage.StoredObject stored = server.storage().objectAt(profile.avatarUrl);
            assertNotNull(profile.avatarUrl, stored);
            assertArrayEquals(photo, stored.bytes);

            chooseAndSubmit(profile, R.id.iv_female);
            assertTrue(follow() instanceof MainActivity);
            // The account is found by its channel 6 and the unionId passed in, which also proves
            // that submitting created or updated it under that link.
            Accounts.User user = server.accounts().byThirdParty(6, "g-100");
            assertEquals(profile.avatarUrl, user.headUrl);
            assertEquals("Ann", user.nickName);
            assertEquals(0, user.sex);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            provider.stop(0);
        }
    }
}
