/*
 * Handles the reply to a registration code request. If the number has registered before, it shows
 * a popup whose text depends on the overseas flag; confirm closes registration, cancel does
 * nothing, and no countdown starts. Otherwise it disables the code button, sets countdownSeconds
 * to 60, and schedules a PhoneRegisterCountdownTask at once and then every 1000 ms.
 */
package app.login.async;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.PhoneRegisterActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.RegisterState;
import com.lxj.xpopup.core.PopupInfo;

public class PhoneRegisterSendCodeObserver extends BaseLoadingObserver {

    public final PhoneRegisterActivity activity;

    public PhoneRegisterSendCodeObserver(PhoneRegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // resend becomes true on error and after a countdown starts, but not on the early return
        // for an already-registered number.
        activity.resend = true;
    }

    @Override
    public void onNext(Object o) {
        RegisterState registerState = (RegisterState) o;
        if (registerState != null && registerState.everRegister) {
            String content = activity.getString(activity.isOverseas ? R.string.qx : R.string.kz);
            RegisterConfirmListener confirmListener = new RegisterConfirmListener(this);
            RegisterCancelListener cancelListener = new RegisterCancelListener(this);
            PopupInfo config = new PopupInfo();
            // Lets a tap outside the popup close it.
            config.isDismissOnTouchOutside = Boolean.TRUE;
            ConfirmPopupView popupView = new ConfirmPopupView(activity.context, 0);
            popupView.title = "";
            popupView.content = content;
            popupView.hint = null;
            popupView.cancelText = null;
            popupView.confirmText = null;
            popupView.cancelListener = cancelListener;
            popupView.confirmListener = confirmListener;
            popupView.isHideCancel = false;
            popupView.popupInfo = config;
            popupView.show();

            // Returning here skips the countdown and leaves resend and the button state as they
            // were.
            return;
        }

        activity.mTvCode.setEnabled(false);
        activity.countdownSeconds = 60;
        activity.countdownTimer.schedule(new PhoneRegisterCountdownTask(this), 0, 1000);
        activity.resend = true;
    }
}
