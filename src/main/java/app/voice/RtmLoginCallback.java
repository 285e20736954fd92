/*
 * Finishes a messaging login. On success it marks the manager's token as ready and runs the
 * caller's continuation on the main thread through RunnableDelegate.
 */
package app.voice;

import app.billing2.AppUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class RtmLoginCallback implements ResultCallback {

    public final RoomRtcManager manager;
    public final Runnable onSuccessRunnable;

    public RtmLoginCallback(RoomRtcManager manager, Runnable onSuccessRunnable) {
        this.manager = manager;
        this.onSuccessRunnable = onSuccessRunnable;
    }

    @Override
    public void onSuccess(Object o) {
        // With no continuation, tokenReady stays false, so a later LoginObserver reply logs in
        // again.
        if (onSuccessRunnable != null) {
            manager.tokenReady = true;
            RunnableDelegate delegate = new RunnableDelegate(this);
            AppUtils.mainHandler.post(delegate);
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        int errorCode = errorInfo.getErrorCode();
        // Error code 8 is still treated as logged in
        if (errorCode == 8 && onSuccessRunnable != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    onSuccessRunnable.run();
                }
            };
            AppUtils.mainHandler.post(r);
        }
    }
}
