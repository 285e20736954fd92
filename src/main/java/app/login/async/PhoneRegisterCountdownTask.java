/*
 * Runs the registration screen's resend countdown. On each tick with a live code button, it writes
 * countdownSeconds plus "S" on the UI thread. At zero it restores the default label, enables the
 * button only if phoneNumber and countryCode pass FormatUtils.isValidCode, and cancels the task.
 */
package app.login.async;

import com.lanredex.club.R;

import java.util.TimerTask;

import app.billing2.FormatUtils;

//倒计时计时器
public class PhoneRegisterCountdownTask extends TimerTask {

    public final PhoneRegisterSendCodeObserver owner;

    public PhoneRegisterCountdownTask(PhoneRegisterSendCodeObserver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the button view is null the tick does nothing, and it does not even
                // decrement the counter.
                if (owner.activity.mTvCode != null) {
                    StringBuilder stimes = new StringBuilder();
                    stimes.append(owner.activity.countdownSeconds).append("S");
                    owner.activity.mTvCode.setText(stimes.toString());
                    if (owner.activity.countdownSeconds <= 0) {
                        if (FormatUtils.isValidCode(owner.activity.phoneNumber, owner.activity.countryCode)) {
                            owner.activity.mTvCode.setEnabled(true);
                        } else {
                            owner.activity.mTvCode.setEnabled(false);
                        }
                        owner.activity.mTvCode.setText(owner.activity.getString(R.string.bg));
                        cancel();
                    }
                    // Counting down from 60 gives 61 ticks, from 60S to 0S, about one second
                    // apart.
                    owner.activity.countdownSeconds--;
                }
            }
        });
    }
}
