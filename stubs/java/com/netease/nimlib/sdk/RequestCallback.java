// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

/** The outcome of one asynchronous IM request, reported on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    /** code: an IM result code (e.g. 302 wrong account or token, 408 timeout, 1000 local error). */
    void onFailed(int code);

    void onException(Throwable exception);
}
