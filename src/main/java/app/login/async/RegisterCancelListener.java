/*
 * Cancel action for the already-registered popup; it takes the send-code observer but does
 * nothing, so the user stays on registration.
 */
package app.login.async;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class RegisterCancelListener implements OnCancelListener {

    public RegisterCancelListener(PhoneRegisterSendCodeObserver registerObserver) {
        // nothing to do
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
