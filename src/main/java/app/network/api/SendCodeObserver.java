/*
 * Once the code is sent, marks codeSent, disables mTvCode and starts a one-second Timer task. Each
 * tick updates the button on the UI thread.
 */
package app.network.api;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.VerificationPhoneActivity;

import java.util.TimerTask;

import app.billing2.FormatUtils;

/**
 * The answer of a "binding" verification code sent from VerificationPhoneActivity: the send
 * button is off for 60 seconds and counts down, then comes back when the typed phone or e-mail
 * is still valid; later sends ask for a resend.
 */
public class SendCodeObserver extends BaseLoadingObserver<Object> {

    public final VerificationPhoneActivity activity;

    public SendCodeObserver(VerificationPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        activity.codeSent = true;
        activity.mTvCode.setEnabled(false);
        activity.countdown = 60;
        // The first tick runs at once, then every 1000 ms, on the activity's shared timer, which
        // BindObserver cancels.
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer threads cannot touch views, so each tick hops to the UI thread; the
                // TimerTask is passed so tick can cancel it.
                activity.runOnUiThread(() -> tick(this));
            }
        }, 0, 1000);
    }

    void tick(TimerTask task) {
        if (activity.isDestroyed()) {
            task.cancel();
            return;
        }
        // With countdown 60 the button reads 60S, 59S, down to 1S over sixty ticks; the
        // sixty-first tick, about 60 s in, restores it.
        if (activity.countdown > 0) {
            activity.mTvCode.setText(activity.countdown + "S");
            activity.countdown--;
            return;
        }
        task.cancel();
        activity.mTvCode.setText(activity.getString(R.string.bg));
        // Spaces are stripped before validating. The button is enabled again only for a valid
        // phone for countryCode, or a valid e-mail.
        String input = activity.mEdtPhone.getText().toString().replaceAll(" ", "");
        activity.mTvCode.setEnabled(activity.isPhoneMode
                ? FormatUtils.isValidCode(input, activity.countryCode)
                : FormatUtils.isValidEmail(input));
    }
}
