/*
 * Checks how the points screen splits the coins a user has received into a lifetime balance,
 * today's income, the chosen month's income, and a chat/live split. Four gift records are seeded
 * on the test server first: two received now, one received in the previous month, and one sent by
 * the user. The screen is then launched under that user's session. Choosing the previous month in
 * the picker dialog must change only the month figures and the split, not the balance.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import app.billing2.AppUtils;
import backend.Accounts;

/** Points income, from gifts received (live in a room, chat elsewhere), by month. */
public class IntegralTest extends LoginScreensBase {

    @Test
    public void showsBalanceTodayAndTheChosenMonthsChatAndLiveIncome() {
        Accounts.User me = account("13800000731", "secret1", true);
        long now = System.currentTimeMillis();
        LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
        // Three days before the first of this month always falls in the previous month, whatever
        // today is, so this record counts toward the balance but not toward this month.
        long lastMonth = firstOfMonth.minusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // A gift with a room id is counted as live income; the one below has a null room, so it
        // counts as chat income.
        server.rooms().recordCoins("100001", me.customerId, "300001", "6", 1, 520, now);
        server.rooms().recordCoins("100002", me.customerId, null, "5", 1, 99, now);
        server.rooms().recordCoins("100003", me.customerId, "300001", "8", 1, 1000, lastMonth);
        // what I send is no income of mine
        server.rooms().recordCoins(me.customerId, "100001", "300001", "7", 1, 1314, now);

        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        IntegralActivity points = launch(IntegralActivity.class);

        // The balance is every coin received: 520 + 99 + 1000 = 1619. The 1314 the user sent is
        // left out.
        assertEquals("1619", text(points, R.id.tv_integral_count));
        // Today and this month both hold only the two records stamped now: 520 + 99 = 619.
        assertEquals("619", text(points, R.id.tv_today_integral));
        assertEquals("619", text(points, R.id.tv_month_integral));
        assertEquals("Chat income: 99", text(points, R.id.tv_chat_count));
        assertEquals("Live income: 520", text(points, R.id.tv_live_count));

        // the month picker: the month before
        click(points, R.id.tv_choose_month);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        LocalDate before = firstOfMonth.minusMonths(1);
        points.monthPicker.yearView.setValue(before.getYear());
        // The minimum is set to 1 before the value, so that the earlier month lies inside the
        // month view's range when it is set.
        points.monthPicker.monthView.setMinValue(1);
        points.monthPicker.monthView.setValue(before.getMonthValue());
        tap(picker.getWindow().getDecorView(), points.getString(R.string.login_birthday_ok));

        // The month label is the year and the month number joined by a dash, with no leading zero
        // on the month.
        assertEquals(before.getYear() + "-" + before.getMonthValue(), text(points, R.id.tv_choose_month));
        // In the previous month only the 1000-coin room gift was received, so it is all live
        // income and chat is 0.
        assertEquals("1000", text(points, R.id.tv_month_integral));
        assertEquals("Income this month: 1000", text(points, R.id.tv_integral_month));
        assertEquals("Chat income: 0", text(points, R.id.tv_chat_count));
        assertEquals("Live income: 1000", text(points, R.id.tv_live_count));
        // Changing the month leaves the lifetime balance untouched.
        assertEquals("1619", text(points, R.id.tv_integral_count));
    }
}
