/*
 * Checks the two level pages: charm, driven by coins received, and wealth, driven by coins spent.
 * Each page shows a level, the current experience, the experience still needed and a progress bar.
 * One gift received and one gift sent are seeded, and the activity is opened with the user's
 * session. The looper is idled so each fragment's data arrives before its views are read, and the
 * second tab needs its own settle and idle after the pager moves.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;

import java.time.Duration;

import app.billing2.AppUtils;
import backend.Accounts;

/** My charm (coins received) and wealth (coins spent) levels, one tab each. */
public class LevelTest extends LoginScreensBase {

    /**
     * Reads a label inside a fragment's view, which the base class helper, taking an activity,
     * does not cover.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCharmAndWealthLevelsWithProgressAndPrivileges() {
        Accounts.User me = account("13800000721", "secret1", true);
        long now = System.currentTimeMillis();
        server.rooms().recordCoins("100001", me.customerId, "300001", "6", 1, 1500, now);
        // The user sends 10 of a gift costing 50 coins in total with no room. The 50 is what the
        // wealth page shows, so that argument is the total coins.
        server.rooms().recordCoins(me.customerId, "100002", null, "2", 10, 50, now);

        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        LevelActivity levels = launch(LevelActivity.class);
        // Two seconds of looper time let the charm fragment's request finish and fill its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        LevelFragment charm = (LevelFragment) levels.fragments.get(0);
        View page = charm.getView();
        // 1500 coins received: past the 1000 step, 3500 short of the 5000 one
        assertEquals("LV2", text(page, R.id.tv_level));
        // The progress is current over the next step: 1500 / 5000 = 30 percent. The amount still
        // needed is 5000 − 1500 = 3500.
        assertEquals("1500", text(page, R.id.tv_current_exp));
        assertEquals("3500", text(page, R.id.tv_up_exp));
        assertEquals(30, charm.mPb.getProgress());
        assertEquals("Receive gifts to raise your charm level.", text(page, R.id.tv_how_rec));
        RecyclerView privileges = page.findViewById(R.id.rcv_list);
        // The charm level's privileges list has seven rows.
        assertEquals(7, privileges.getAdapter().getItemCount());

        levels.mViewpager.setCurrentItem(1);
        settle();
        // The second fragment loads its own data after the pager switch, so it needs its own idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LevelFragment wealth = (LevelFragment) levels.fragments.get(1);
        page = wealth.getView();
        assertEquals("LV0", text(page, R.id.tv_level));
        assertEquals("50", text(page, R.id.tv_current_exp));
        // At 50 spent, the wealth page shows 50 still needed and 50 percent, which puts its next
        // step at 100 coins: 100 − 50 = 50 and 50 / 100 = 50.
        assertEquals("50", text(page, R.id.tv_up_exp));
        assertEquals(50, wealth.mPb.getProgress());
    }
}
