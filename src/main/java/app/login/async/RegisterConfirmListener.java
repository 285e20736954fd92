package app.login.async;

import popup.listener.ConfirmAction;

/**
 * Confirm action of the already-registered dialog: closes the register screen.
 */
public class RegisterConfirmListener implements ConfirmAction {

    public final PhoneRegisterSendCodeObserver registerObserver;

    public RegisterConfirmListener(PhoneRegisterSendCodeObserver registerObserver) {
        this.registerObserver = registerObserver;
    }

    @Override
    public void onConfirm() {
        registerObserver.activity.finish();
    }

}
