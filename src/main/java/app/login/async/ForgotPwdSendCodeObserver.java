/*
 * Receives the forgot-password send-code reply. On success it disables the code button, sets the
 * countdown to 60, and schedules a ForgotPwdCountdownTask at once and then every 1000 ms on the
 * activity's timer.
 */
package app.login.async;

import android.content.Context;

import com.lanredex.club.ui.login.ForgotPwdActivity;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.RegisterState;

public class ForgotPwdSendCodeObserver extends BaseLoadingObserver {

    public final ForgotPwdActivity activity;

    public ForgotPwdSendCodeObserver(ForgotPwdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // codeNeedsCaptcha is set here and in onNext, so it is true after any finished request.
        activity.codeNeedsCaptcha = true;
    }

    @Override
    public void onNext(Object o) {
        RegisterState result = (RegisterState) o;
        activity.mTvCode.setEnabled(false);
        activity.countdown = 60;
        activity.timer.schedule(new ForgotPwdCountdownTask(this), 0, 1000);
        activity.codeNeedsCaptcha = true;
    }
}
