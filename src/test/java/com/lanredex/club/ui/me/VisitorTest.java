/*
 * Records a homepage visit and reads it back. Sara opens Kenji's homepage, then Kenji opens his
 * own homepage and taps the visitor count. The test checks the new-visit count through `ApiClient`
 * before and after the list is shown, confirming that looking at the list clears it. Tapping a row
 * opens the visitor's homepage.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.VisitorActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;

import app.network.api.ApiClient;

/** Who visited my homepage, marked seen once I look; a row opens the visitor's homepage. */
public class VisitorTest extends RoomScreensBase {

    @Test
    public void aVisitorShowsOnMyListAndIsNoLongerNewOnceSeen() {
        // Sara opens Kenji's homepage
        MainActivity sara = home("100005");
        HomepageActivity.start(sara, "100004", false);
        // Sara's visit is recorded when her `HomepageActivity` opens. Closing it and following
        // back returns her session to the main screen before Kenji signs in.
        follow().finish();
        follow();

        // Kenji, on his own homepage, taps the visitor count
        MainActivity main = home("100004");
        HomepageActivity.start(main, "100004", false);
        HomepageActivity page = (HomepageActivity) follow();
        // The count is read straight from `ApiClient`, with `blockingFirst` waiting for the single
        // response. Sara's one visit makes it 1.
        assertEquals(1, ApiClient.getInstance().getVisitCountInfo("100004").blockingFirst().getData().newVisitCount);
        page.fragments.get(0).getView().findViewById(R.id.layout_visitor).performClick();
        settle();
        VisitorActivity visitors = (VisitorActivity) follow();

        assertEquals(1, visitors.adapter.getData().size());
        RecyclerView list = visitors.mRecycler;
        // The list is laid out so that position 0 has a view holder to read and tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sara", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
        // looking at the list marked the visit seen
        assertEquals(0, ApiClient.getInstance().getVisitCountInfo("100004").blockingFirst().getData().newVisitCount);

        row.performClick();
        settle();
        // The row opens the visitor's homepage, identified by its `customerId`.
        assertEquals("100005", ((HomepageActivity) follow()).customerId);
    }
}
