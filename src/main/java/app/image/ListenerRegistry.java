/*
 * Static registry of download progress listeners keyed by url, read by ProgressSource when it
 * posts progress. It also holds a shared OkHttpClient field.
 */
package app.image;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class ListenerRegistry {

    public static ConcurrentHashMap<String, ProgressListener> listeners = new ConcurrentHashMap<>();
    public static final ProgressResponseBody.ProgressCallback defaultListener = new ProgressResponseBody.ProgressCallback() {
    };

    public static OkHttpClient client;

    /**
     * Returns null for an empty or null url or an empty map, and also when no listener is stored
     * under that url.
     */
    public static ProgressListener getListener(String url) {
        if (!TextUtils.isEmpty(url) && listeners != null && listeners.size() != 0) {
            ProgressListener listener = listeners.get(url);
            return listener;
        }
        return null;
    }

    public static void removeListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }
    }
}
