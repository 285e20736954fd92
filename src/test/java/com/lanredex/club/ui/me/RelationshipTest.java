/*
 * Drives the follow, fan and blacklist lists through the app's screens and then checks the records
 * kept by `server`. Each test signs in and opens a `RelationshipListActivity` in one of three
 * ways: from a homepage count, with `start` and a type, or with an intent extra. It then taps
 * buttons inside a row. The helpers `row`, `name` and `tapIn` lay the recycler out before each
 * lookup, so a row always reflects the adapter's current data. `tapIn` settles after every click,
 * so the backend call has finished before the next assertion runs.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.RelationshipListActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;

/** My follows, fans, new fans, blacklist and friend search, with the buttons of each row. */
public class RelationshipTest extends RoomScreensBase {

    /** Signed in, my homepage opened, then its fans (layout_fans) or follows (layout_follow) count tapped. */
    private RelationshipListActivity openFromMyHomepage(String customerId, int countId) {
        // `home` signs in as `customerId`. `follow()` hands back the activity just started, so a
        // wrong screen shows up as a `ClassCastException` on the cast.
        MainActivity main = home(customerId);
        HomepageActivity.start(main, customerId, false);
        HomepageActivity page = (HomepageActivity) follow();
        // The counts live in the homepage's first fragment, so that fragment's view must already
        // exist when the count is clicked.
        Fragment header = page.fragments.get(0);
        header.getView().findViewById(countId).performClick();
        settle();
        return (RelationshipListActivity) follow();
    }

    /** The row at position, laid out as on screen. */
    private static View row(RelationshipListActivity list, int position) {
        RecyclerView recycler = list.mRecycler;
        // A `RecyclerView` makes no view holders until it is measured and laid out. Without these
        // two steps `findViewHolderForAdapterPosition` returns null and `.itemView` throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1200);
        // Only positions that fit in the 1200 px height get a holder, so a position beyond them
        // throws here.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RelationshipListActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_tv_name)).getText().toString();
    }

    private static void tapIn(RelationshipListActivity list, int position, int buttonId) {
        View button = row(list, position).findViewById(buttonId);
        // `performClick` fires even on a hidden view, so visibility is asserted first to tap only
        // what a person could tap.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        settle();
    }

    @Test
    public void myFollowsUnfollowAndFollowAgainFromTheRow() {
        // Omar follows Luna (seed)
        RelationshipListActivity list = openFromMyHomepage("100002", R.id.layout_follow);
        assertEquals(list.getString(R.string.lt), list.mTvTitle.getText().toString());
        // Omar (100002) follows exactly one account in the seed, so his follows list has one row.
        assertEquals(1, list.adapter.getData().size());
        assertEquals("Luna", name(list, 0));
        tapIn(list, 0, R.id.item_un_follow);
        // `follows(a, b)` takes the follower first, as the seed line shows: Omar follows Luna is
        // `follows("100002", "100001")`.
        assertFalse(server.rooms().follows("100002", "100001"));
        // The row stays at position 0 after unfollowing, so the same position is reused to follow
        // again.
        tapIn(list, 0, R.id.item_follow);
        assertTrue(server.rooms().follows("100002", "100001"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_un_follow).getVisibility());
    }

    @Test
    public void myFansCanBeFollowedBackAndNewFansAreThoseSinceILooked() {
        // Omar and Mia follow Luna (seed); Luna follows neither
        RelationshipListActivity fans = openFromMyHomepage("100001", R.id.layout_fans);
        assertEquals(2, fans.adapter.getData().size());
        // The order of the two fans is not fixed, so Mia's position is found before it is used.
        int mia = "Mia".equals(name(fans, 0)) ? 0 : 1;
        assertEquals("Mia", name(fans, mia));
        tapIn(fans, mia, R.id.item_follow);
        // Following back records Luna (100001) following Mia (100003).
        assertTrue(server.rooms().follows("100001", "100003"));

        // a new fan after that is the only new one
        server.rooms().follow("100005", "100001"); // as Sara's follow button does
        // Type 4 lists new fans. Omar and Mia were seen when the fans list above opened, so only
        // Sara's later follow counts.
        RelationshipListActivity newFans = launch(RelationshipListActivity.class,
                new Intent().putExtra("type", 4));
        assertEquals(1, newFans.adapter.getData().size());
        assertEquals("Sara", name(newFans, 0));
    }

    @Test
    public void findsAFriendToBlockThenUnblocksHimFromTheBlacklist() {
        MainActivity main = home("100004");
        // as the settings' blacklist row opens it
        RelationshipListActivity.start(main, 3);
        RelationshipListActivity blacklist = (RelationshipListActivity) follow();
        assertEquals("Blacklist", blacklist.mTvTitle.getText().toString());
        // Kenji (100004) starts with an empty blacklist.
        assertEquals(0, list(blacklist));

        // its search icon: find friends
        click(blacklist, R.id.iv_menu);
        RelationshipListActivity search = (RelationshipListActivity) follow();
        assertEquals("Add to blacklist", search.mTvTitle.getText().toString());
        // The lowercase query "leo" finds "Leo", so the search matches names regardless of case.
        search.searchEdit.setText("leo");
        search.searchButton.performClick();
        settle();
        assertEquals(1, search.adapter.getData().size());
        assertEquals("Leo", name(search, 0));
        tapIn(search, 0, R.id.item_add_black);
        assertTrue(server.rooms().blacklisted("100004", "100006"));
        // A blocked person drops out of the search results at once.
        assertEquals(0, search.adapter.getData().size());

        search.finish();
        assertTrue(follow() == blacklist);
        // Returning to the blacklist does not reload it, so `onRefresh` is called by hand before
        // Leo can appear.
        blacklist.onRefresh();
        settle();
        assertEquals(1, list(blacklist));
        assertEquals("Leo", name(blacklist, 0));
        tapIn(blacklist, 0, R.id.item_remove_black);
        assertFalse(server.rooms().blacklisted("100004", "100006"));
        assertEquals(0, list(blacklist));
    }

    /**
     * Counts the adapter's data rather than laid-out rows, so no layout pass is needed.
     */
    private static int list(RelationshipListActivity list) {
        return list.adapter.getData().size();
    }
}
