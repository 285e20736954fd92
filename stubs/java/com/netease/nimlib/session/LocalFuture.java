// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A finished request: its callback, once set, gets the outcome on the main thread. */
public class LocalFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private boolean aborted;

    private LocalFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, 200);
    }

    public static <T> LocalFuture<T> failure(int code) {
        return new LocalFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        LocalIMStore.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                // Calls only onSuccess or onFailed; the SDK's RequestCallback also has
                // onException, never called here.
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
