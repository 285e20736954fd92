/*
 * Checks the supporter ranking for Luna's homepage. The coins recorded for gifts to her are summed
 * per sender and ranked, highest first. The top three go into the podium header and the rest into
 * the list below it. The homepage strip shows three supporters, and tapping a list row opens that
 * sender's homepage.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;

/** A user's best supporters, from the gifts the backend recorded, opened from the homepage. */
public class SupportTest extends RoomScreensBase {

    @Test
    public void thePodiumAndTheListRankWhoSentTheMostAndARowOpensHisHomepage() {
        // Luna got 3344 coins from Leo, 520 from Omar and 50 from Mia (seed); one more from Sara
        server.rooms().recordCoins("100005", "100001", "300001", "1", 10, 10, System.currentTimeMillis());
        MainActivity main = home("100004");
        HomepageActivity.start(main, "100001", false);
        HomepageActivity page = (HomepageActivity) follow();
        // The homepage strip holds three supporters even though four have sent coins.
        assertEquals(3, page.mRecyclerSupport.getAdapter().getItemCount());
        click(page, R.id.tv_support_count);
        SupportActivity support = (SupportActivity) follow();

        assertEquals("Leo", support.topHolder.mTvName1.getText().toString());
        assertEquals("3344", support.topHolder.mTvCoin1.getText().toString());
        assertEquals("Omar", support.topHolder.mTvName2.getText().toString());
        assertEquals("Mia", support.topHolder.mTvName3.getText().toString());
        // `mTvCoinMe` shows the sum over all senders: 3344 + 520 + 50 + 10 = 3924.
        assertEquals("3924", support.topHolder.mTvCoinMe.getText().toString());
        // below the podium: Sara
        assertEquals(1, support.adapter.getData().size());
        assertEquals("Sara", support.adapter.getData().get(0).nickName);

        RecyclerView list = support.mRecyclerSupport;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A 4000 px height lays out the header and every row, so each position has a holder.
        list.layout(0, 0, 720, 4000);
        // position 0 is the podium header
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        HomepageActivity sara = (HomepageActivity) follow();
        assertTrue("100005".equals(sara.customerId));
    }
}
