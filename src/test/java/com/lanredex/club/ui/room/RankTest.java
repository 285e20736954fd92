/*
 * Checks the rankings screen reached from the home page's ranking strip. A user with recorded
 * gifts sees the wealth podium and their own row for the day and the month, and a late answer for
 * a period already left does not replace the one shown. The charm and room tabs show their
 * leaders, and tapping the room podium opens that room.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.RankActivity;
import com.lanredex.club.ui.RankIndexFragment;
import com.lanredex.club.ui.SplashActivity;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

import app.billing2.AppUtils;
import app.room.model.RankingData;
import backend.Accounts;

/** The rankings, opened from the Party page's ranking strip. */
public class RankTest extends LoginScreensBase {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the pager tab that shows this title (the tab holding the title takes the tap). */
    private static void tapTab(RankActivity rank, String title) {
        // The tab strip is the first child of mTabs, and each tab view holds its title in
        // tv_tab_title.
        ViewGroup strip = (ViewGroup) rank.mTabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(text(strip.getChildAt(i), R.id.tv_tab_title))) {
                strip.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        // Fails the test and names the title when no tab shows it.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void showsThePodiumAndMyRowByPeriodAndEntersARankedRoom() {
        Accounts.User me = account("13800000231", "secret1", true);
        me.nickName = "Zed";
        long now = System.currentTimeMillis();
        // A 1000-coin gift now, which the day view shows as "1K".
        server.rooms().recordCoins(me.customerId, "100001", "300001", "1", 1, 1000, now);
        // a gift earlier this month (none if today is the 1st)
        LocalDate today = LocalDate.now();
        // One millisecond before today's local midnight is yesterday; on the 1st that moment is
        // last month and would not count toward this month.
        boolean earlierThisMonth = today.getDayOfMonth() > 1;
        if (earlierThisMonth) {
            server.rooms().recordCoins(me.customerId, "100001", "300001", "1", 1, 5000,
                    today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1);
        }
        // A saved session sends splash straight to the home page, where the ranking strip is.
        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        launch(SplashActivity.class);
        click(follow(), R.id.rank_view);
        RankActivity rank = (RankActivity) follow();

        View wealth = rank.fragments.get(0).getView();
        assertEquals("Zed", text(wealth, R.id.tv_top1_name));
        assertEquals("1K", text(wealth, R.id.tv_coin1));
        assertEquals("Omar", text(wealth, R.id.tv_top2_name));
        assertEquals("1", text(wealth, R.id.tv_my_num));
        assertEquals("1K", text(wealth, R.id.tv_my_coin));
        wealth.findViewById(R.id.rbtn_month).performClick();
        settle();
        if (earlierThisMonth) {
            assertEquals("6K", text(wealth, R.id.tv_my_coin));
        }

        // the week's answer comes after I went back to the day: the day keeps its own ranking
        RankIndexFragment wealthPage = (RankIndexFragment) rank.fragments.get(0);
        RankingData day = wealthPage.wealthData;
        // Calling the handler twice with no settle between the calls leaves the week request
        // unanswered while the day is already selected.
        wealthPage.onClick(wealthPage.mRbtnWeek); // the two taps' handler, with no frame between them
        wealthPage.onClick(wealthPage.mRbtnDay);
        settle();
        // The very same object must remain; an equal copy fetched again would not pass assertSame.
        assertSame(day, wealthPage.wealthData);
        assertEquals("1K", text(wealth, R.id.tv_my_coin));

        tapTab(rank, "Charm");
        View charm = rank.fragments.get(1).getView();
        assertEquals("Luna", text(charm, R.id.tv_top1_name));
        assertEquals("99+", text(charm, R.id.tv_my_num));

        tapTab(rank, "Rooms");
        View rooms = rank.fragments.get(2).getView();
        assertEquals("Late Night Talk", text(rooms, R.id.tv_top1_name));
        // The first-place room's picture takes the tap and enters that room.
        rooms.findViewById(R.id.iv_top1).performClick();
        settle();
        Activity room = follow();
        assertTrue(room instanceof AudioRoomActivity);
        assertEquals("Late Night Talk", ((TextView) room.findViewById(R.id.tv_room_name)).getText().toString());
    }
}
