/*
 * Tests Home's search screen, reached by signing in a new account, launching to Home and tapping
 * its search button. search types an ID and taps the screen's own search button, and the tests
 * read the result views that appear. A user result can be followed and unfollowed, an unknown ID
 * shows the empty tip, and a password-protected room opens only with its right password, checked
 * against the server's records.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.SplashActivity;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.billing2.AppUtils;
import backend.Accounts;

/** Search a room or a user by ID from Home's search button. */
public class SearchTest extends LoginScreensBase {

    private Accounts.User me;

    /** Signed in, the app started on Home, then the search button tapped. */
    private SearchActivity openSearch() {
        // Each test opens search through this method, which also sets me.
        me = account("13800000221", "secret1", true);
        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        launch(SplashActivity.class);
        // The same id names Home's search button and, on the search screen, the button that runs a
        // search.
        click(follow(), R.id.iv_search);
        return (SearchActivity) follow();
    }

    private static void search(SearchActivity search, String id) {
        type(search, R.id.edit_id, id);
        click(search, R.id.iv_search);
    }

    private static void tapResult(SearchActivity search) {
        ((RecyclerView) search.findViewById(R.id.recycler_search)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void findsAUserToFollowAndAPasswordRoomToEnter() {
        SearchActivity search = openSearch();
        search(search, "100001");
        assertEquals("Luna", text(search, R.id.item_tv_name));
        click(search, R.id.item_follow);
        assertTrue(server.rooms().follows(me.customerId, "100001"));
        // After following, the result shows the unfollow button with its label in place of the
        // follow one.
        assertEquals("Following", text(search, R.id.item_un_follow));
        click(search, R.id.item_un_follow);
        assertFalse(server.rooms().follows(me.customerId, "100001"));

        search(search, "999999");
        assertEquals("Nothing here yet", text(search, R.id.tv_tip));
        // An ID with no match removes the previous user result from the screen.
        assertTrue(search.findViewById(R.id.item_tv_name) == null);

        search(search, "300003");
        assertEquals("Secret Garden", text(search, R.id.tv_room_name));
        tapResult(search);
        // Tapping the protected room opens a password prompt on the search screen itself.
        type(search, R.id.pwd_edit, "1234");
        click(search, R.id.btn_ok);
        Activity room = follow();
        assertTrue(room instanceof AudioRoomActivity);
        assertEquals("Secret Garden", ((TextView) room.findViewById(R.id.tv_room_name)).getText().toString());
    }

    @Test
    public void aWrongRoomPasswordIsRefused() {
        SearchActivity search = openSearch();
        search(search, "300003");
        tapResult(search);
        type(search, R.id.pwd_edit, "9999");
        click(search, R.id.btn_ok);
        // A refused password leaves a toast, keeps the search screen on top, and the server places
        // the user in no room.
        assertEquals(search.getString(R.string.rc), ShadowToast.getTextOfLatestToast());
        assertTrue(follow() instanceof SearchActivity);
        assertTrue(server.rooms().roomOf(me.customerId) == null);
    }
}
