// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

/** An InvocationFuture whose callback can be called off before it runs. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
