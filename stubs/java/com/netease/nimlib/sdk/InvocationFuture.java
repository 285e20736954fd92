// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

/** The pending answer of an asynchronous IM call; the callback runs on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
