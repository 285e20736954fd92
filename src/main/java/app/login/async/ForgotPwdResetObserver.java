/*
 * Handles a successful password reset: it shows a confirmation toast, publishes a logged-out
 * LoginState2 on the shared event subject, and closes the forgot-password screen.
 */
package app.login.async;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.ForgotPwdActivity;

import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.ImproveToken;
import app.room.model.LoginState2;
import app.util.ToastUtil;

public class ForgotPwdResetObserver extends BaseLoadingObserver {

    public final ForgotPwdActivity activity;

    public ForgotPwdResetObserver(ForgotPwdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Any payload that is not an ImproveToken throws ClassCastException here.
        ImproveToken result = (ImproveToken) o;
        ToastUtil.showToast(R.string.jl);
        EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(false));
        activity.finish();
    }
}
