/*
 * Handles a month chosen in the picker. It records the time and a year-month label on the integral
 * activity, shows the label, closes the dialog if one exists, and then reloads the balance.
 */
package app.billing;

import android.app.Dialog;

import com.lanredex.club.ui.me.IntegralActivity;

import app.room.BirthdayPickerDialog;

import java.util.Calendar;

public class MonthPickerListener implements BirthdayPickerDialog.MonthPickListener {

    public final IntegralActivity activity;

    public MonthPickerListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSelected(long time) {
        activity.selectedTime = time;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. The label is not zero-padded, so MONTH 2 is
        // shown as year-3.
        int month = cal.get(Calendar.MONTH) + 1;
        activity.selectedMonth = "" + year + "-" + month;
        activity.mTvChooseMonth.setText(activity.selectedMonth);
        Dialog dialog = activity.monthPicker.dialog;
        // The picker's dialog may be null, and it is dismissed only when present.
        if (dialog != null) {
            dialog.dismiss();
        }
        // This runs last, after selectedTime and selectedMonth have been updated.
        activity.loadIntegralBalance();
    }

    @Override
    public void onCancel() {

    }
}
