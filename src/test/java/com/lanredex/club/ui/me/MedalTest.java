/*
 * Opens another user's homepage from a seeded account and checks that the medal row holds that
 * user's single medal. Tapping the medal must open the play popup, with the medal's name, an
 * animation address on the test server and a visible player view.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.lanredex.club.dialog.MedelPlayPopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;

/** A medal on a homepage's medal row, tapped, plays with its name. */
public class MedalTest extends RoomScreensBase {

    @Test
    public void aTappedMedalPlaysItsAnimationWithItsName() {
        // Leo holds the "Top Supporter" medal (seed)
        MainActivity main = home("100005");
        // The homepage is opened for 100006 from 100005's session, with the flag false.
        HomepageActivity.start(main, "100006", false);
        HomepageActivity page = (HomepageActivity) follow();
        assertEquals(View.VISIBLE, page.mFlMedalContainer.getVisibility());
        // One medal held gives exactly one child in the medal row.
        assertEquals(1, page.mFlMedalContainer.getChildCount());

        page.mFlMedalContainer.getChildAt(0).performClick();
        settle();
        MedelPlayPopView medal = shown(page, MedelPlayPopView.class);
        assertNotNull("medal popup shown", medal);
        assertEquals("Top Supporter", medal.mTv.getText().toString());
        // The animation address is the server's base URL followed by the medal's static path, so
        // the popup loads it from the test server.
        assertEquals(server.baseUrl() + "static/medals/1.svga", medal.svgaUrl);
        assertEquals(View.VISIBLE, medal.mSvgaPlayerView.getVisibility());
    }
}
