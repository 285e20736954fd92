/*
 * Result callback for a messaging-client token renewal that ignores both success and failure.
 */
package app.voice;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class EmptyRtmCallback implements ResultCallback {
    public EmptyRtmCallback(RenewTokenObserver holder) {}

    @Override
    public void onSuccess(Object o) {}

    @Override
    public void onFailure(ErrorInfo errorInfo) {}
}
