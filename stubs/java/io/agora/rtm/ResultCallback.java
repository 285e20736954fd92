// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

/** Outcome of an asynchronous call; called on the signalling callback thread. */
public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
