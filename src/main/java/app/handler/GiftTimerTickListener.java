/*
 * Runs on every chronometer tick. It takes the whole seconds since the chronometer's base away
 * from adapter.countdownSeconds. While time is left it writes the rest as mm:ss. At zero or below
 * it stops and hides the chronometer, detaches itself, and runs adapter.callback once if one is
 * set.
 */
package app.handler;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.lanredex.club.ui.adapter.GiftDialogAdapter;

import java.util.Locale;

/**
 * Counts the free gift's freeze time down on its chronometer: each tick shows the time left as
 * mm:ss; when it runs out the chronometer stops and hides, and the adapter's callback reloads the
 * free gifts.
 */
public class GiftTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final GiftDialogAdapter adapter;

    public GiftTimerTickListener(GiftDialogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Integer division drops the fraction, so 15.9 seconds counts as 15.
        long passed = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        // For example, countdownSeconds 90 with 15 seconds passed leaves 75, shown as "01:15".
        long left = adapter.countdownSeconds - passed;
        if (left <= 0) {
            chronometer.stop();
            // Detaching the listener keeps a late tick from running the callback a second time.
            chronometer.setOnChronometerTickListener(null);
            chronometer.setVisibility(View.GONE);
            if (adapter.callback != null) {
                adapter.callback.run();
            }
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device's language.
        chronometer.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
    }
}
