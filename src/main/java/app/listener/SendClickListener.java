/*
 * Dispatches on the host's type, and only GuideHandListener is handled. The click removes the
 * guide's first controller and disposes its pending subscription when one is still live.
 */
package app.listener;

import android.view.View;

import app.billing2.GuideHandListener;
import app.billing2.GuideManager;

/**
 * One click listener shared by several hosts: each is built with `this` of its host, and the
 * click does that host's action.
 */
public class SendClickListener implements View.OnClickListener {
    private final Object host;

    /** The close button of the room-list guide: takes the guide off and cancels the timed room entry. */
    public SendClickListener(GuideHandListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof GuideHandListener) {
            GuideManager owner = ((GuideHandListener) host).owner;
            if (owner.firstController != null) {
                owner.firstController.remove();
            }
            // The isDisposed check makes a second click harmless, and both null checks cover a
            // guide that never set these fields.
            if (owner.disposable != null && !owner.disposable.isDisposed()) {
                owner.disposable.dispose();
            }
        }
    }
}
