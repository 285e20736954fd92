/*
 * Holds the object that opened a phone-binding dialog as target, so the dialog's dismiss callback
 * can reach that screen.
 */
package app.callbacks;

import com.lanredex.club.dialog.BindPhoneDialog;

/**
 * What a phone-binding dialog reports back to: the screen that opened it (target), which
 * BindPhoneCallback refreshes once the phone is bound.
 */
public class ListenerDispatcher implements BindPhoneDialog.DismissCallback {

    public final Object target;

    public ListenerDispatcher(Object target) {
        this.target = target;
    }
}
