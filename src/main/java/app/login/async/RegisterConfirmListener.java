/*
 * Confirm action for the already-registered popup: it closes the registration activity through the
 * send-code observer it holds.
 */
package app.login.async;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class RegisterConfirmListener implements OnConfirmListener {

    public final PhoneRegisterSendCodeObserver registerObserver;

    public RegisterConfirmListener(PhoneRegisterSendCodeObserver registerObserver) {
        this.registerObserver = registerObserver;
    }

    @Override
    public void onConfirm() {
        registerObserver.activity.finish();
    }

}
