/*
 * Runs the resend-code countdown on the forgot-password screen. On each timer tick where the code
 * button exists, it shows the remaining seconds as, say, "59S". At zero it puts back the button's
 * normal label, enables it only if the phone and country code pass FormatUtils.isValidCode, and
 * cancels itself.
 */
package app.login.async;

import com.lanredex.club.R;

import java.util.TimerTask;

import app.billing2.FormatUtils;

//倒计时计时器
public class ForgotPwdCountdownTask extends TimerTask {

    public final ForgotPwdSendCodeObserver owner;

    public ForgotPwdCountdownTask(ForgotPwdSendCodeObserver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Timer ticks run on the Timer's background thread, so reading the counter and touching
        // views are both posted to the UI thread.
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (owner.activity.mTvCode != null) {
                    StringBuilder stimes = new StringBuilder();
                    stimes.append(owner.activity.countdown).append("S");
                    owner.activity.mTvCode.setText(stimes.toString());
                    if (owner.activity.countdown <= 0) {
                        if (FormatUtils.isValidCode(owner.activity.phone, owner.activity.countryCode)) {
                            owner.activity.mTvCode.setEnabled(true);
                        } else {
                            owner.activity.mTvCode.setEnabled(false);
                        }
                        owner.activity.mTvCode.setText(owner.activity.getString(R.string.bg));
                        cancel();
                    }
                    // Starting from 60, the button reads 60S, 59S, … 0S, one step per tick.
                    owner.activity.countdown--;
                }
            }
        });
    }
}
