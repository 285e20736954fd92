// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/** Keeps one callback per request code and hands each activity result to the one for its code. */
public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** The request codes of the SDK's screens, counted from 0xface. */
    public enum RequestCodeOffset {
        Login(0);

        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            // The base is fixed here, while the SDK adds the offset to a callback request code
            // base that apps can configure.
            return 0xface + offset;
        }
    }
}
