/*
 * Builds a plain Dialog of NumberPicker wheels in code and keeps every wheel within begin and end.
 * A change to the year, month, day or hour calls updateRanges, which narrows each later wheel from
 * the ones before it. show clamps the start time into the range and sets the wheels in order,
 * narrowing again after each one. getSelectedMillis reads the wheels back into a time, and the
 * buttons and the dialog's cancel path report to the listener.
 */
package app.room;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanredex.club.R;

import java.util.Calendar;

/**
 * A date picker in a dialog: year, month and day wheels (and hour and minute ones when setShowTime
 * is on) limited to the range given to the constructor. Done passes the chosen time to the
 * listener and closes the dialog; Cancel, back or a tap outside (when cancelable) tells the
 * listener it was cancelled.
 */
public class BirthdayPickerDialog {

    /**
     * Implementers need only onCancel; the Done time reaches either an overridden onPicked or
     * onMonthSelected through the default.
     */
    public interface MonthPickListener {
        /** The time chosen with Done; listeners that only pick a month take it in onMonthSelected. */
        default void onPicked(long timeMillis) {
            onMonthSelected(timeMillis);
        }

        default void onMonthSelected(long timeMillis) {
        }

        void onCancel();
    }

    /**
     * Not final because onDestroy sets it to null.
     */
    public Dialog dialog;
    public final MonthPickListener listener;
    /**
     * Bounds are in the device's default time zone and are set once in the constructor; every
     * wheel range derives from them.
     */
    public final Calendar begin = Calendar.getInstance();
    public final Calendar end = Calendar.getInstance();
    public final NumberPicker yearView;
    public final NumberPicker monthView;
    public final NumberPicker dayView;
    public final NumberPicker hourView;
    public final NumberPicker minuteView;

    public BirthdayPickerDialog(Activity activity, MonthPickListener listener, long beginMillis, long endMillis) {
        this.listener = listener;
        begin.setTimeInMillis(beginMillis);
        end.setTimeInMillis(endMillis);
        dialog = new Dialog(activity);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearView = addWheel(wheels);
        monthView = addWheel(wheels);
        dayView = addWheel(wheels);
        hourView = addWheel(wheels);
        minuteView = addWheel(wheels);
        // The minute wheel gets no listener because no later wheel depends on it.
        NumberPicker.OnValueChangeListener rangeUpdater = (picker, oldVal, newVal) -> updateRanges();
        yearView.setOnValueChangedListener(rangeUpdater);
        monthView.setOnValueChangedListener(rangeUpdater);
        dayView.setOnValueChangedListener(rangeUpdater);
        hourView.setOnValueChangedListener(rangeUpdater);

        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        // cancel() fires the dialog's cancel listener, so Cancel reaches onCancel just as back or
        // a tap outside does.
        cancel.setOnClickListener(v -> dialog.cancel());
        Button done = new Button(activity);
        done.setText(R.string.login_birthday_ok);
        // Done uses dismiss, which does not fire the cancel listener, so onCancel is never called
        // after onPicked.
        done.setOnClickListener(v -> {
            listener.onPicked(getSelectedMillis());
            dialog.dismiss();
        });
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(done);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.setOnCancelListener(d -> listener.onCancel());
        // Time wheels start visible; callers hide them with setShowTime(false).
        setShowTime(true);
    }

    private static NumberPicker addWheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Blocks focus on the wheel's inner text field, so values change only by scrolling, not by
        // typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        return picker;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Shows the hour and minute wheels too; without them the time picked is the day's start. */
    public void setShowTime(boolean showTime) {
        hourView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    /** Whether a wheel goes round from its last value back to its first. */
    public void setScrollLoop(boolean loop) {
        for (NumberPicker picker : new NumberPicker[]{yearView, monthView, dayView, hourView, minuteView}) {
            picker.setWrapSelectorWheel(loop);
        }
    }

    /** Whether the dialog slides in and out. */
    public void setShowAnim(boolean showAnim) {
        // With no window the call does nothing.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(showAnim ? android.R.style.Animation_Dialog : 0);
        }
    }

    /** Opens the picker on the given time, brought into the allowed range. */
    public void show(long timeMillis) {
        Calendar time = Calendar.getInstance();
        // The start time is clamped, e.g. a time before begin opens on begin and one after end
        // opens on end.
        time.setTimeInMillis(Math.max(begin.getTimeInMillis(), Math.min(end.getTimeInMillis(), timeMillis)));
        yearView.setMinValue(begin.get(Calendar.YEAR));
        yearView.setMaxValue(end.get(Calendar.YEAR));
        yearView.setValue(time.get(Calendar.YEAR));
        // Order matters because each range depends on the wheels above it. Setting the month
        // before the year's range is applied could clamp it against the wrong year's bounds.
        updateRanges();
        // Calendar months are 0-based while the month wheel shows 1 to 12.
        monthView.setValue(time.get(Calendar.MONTH) + 1);
        updateRanges();
        dayView.setValue(time.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        hourView.setValue(time.get(Calendar.HOUR_OF_DAY));
        updateRanges();
        minuteView.setValue(time.get(Calendar.MINUTE));
        dialog.show();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Once set to null, the instance is not meant to be shown again.
        dialog = null;
    }

    /** The time the wheels show now. */
    public long getSelectedMillis() {
        Calendar time = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so only the wheel values make up the result.
        time.clear();
        time.set(yearView.getValue(), monthView.getValue() - 1, dayView.getValue(),
                hourView.getVisibility() == View.VISIBLE ? hourView.getValue() : 0,
                minuteView.getVisibility() == View.VISIBLE ? minuteView.getValue() : 0);
        return time.getTimeInMillis();
    }

    /** Limits each wheel to what the begin and end allow given the wheels before it. */
    private void updateRanges() {
        int year = yearView.getValue();
        // Trace with begin 1990-03-15 10:20 and year 1990: months are limited to 3 to 12, then
        // month 3 gives days 15 to 31. Day 15 gives hours 10 to 23, and hour 10 gives minutes 20
        // to 59. Any other year allows months 1 to 12.
        boolean firstYear = year == begin.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        setRange(monthView, firstYear ? begin.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = monthView.getValue();
        boolean firstMonth = firstYear && month == begin.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        // Day 1 of the chosen month gives its length, e.g. 29 days for February 2024 and 28 for
        // February 2023.
        monthStart.set(year, month - 1, 1);
        setRange(dayView, firstMonth ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        int day = dayView.getValue();
        boolean firstDay = firstMonth && day == begin.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && day == end.get(Calendar.DAY_OF_MONTH);
        setRange(hourView, firstDay ? begin.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? end.get(Calendar.HOUR_OF_DAY) : 23);
        int hour = hourView.getValue();
        setRange(minuteView, firstDay && hour == begin.get(Calendar.HOUR_OF_DAY) ? begin.get(Calendar.MINUTE) : 0,
                lastDay && hour == end.get(Calendar.HOUR_OF_DAY) ? end.get(Calendar.MINUTE) : 59);
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        // min is capped at max, so the picker never gets a minimum above its maximum.
        picker.setMinValue(Math.min(min, max));
        picker.setMaxValue(max);
        // The old value stays when still in range, otherwise it moves to the nearer bound, e.g.
        // day 31 becomes 30 when the month has 30 days.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }
}
