/*
 * Fetches a URL asynchronously with OkHttp and saves it under dirPath with the name
 * AndroidUtils.buildCacheFileName(url). start adds the URL to running and returns at once if it is
 * already there. Every way out of a download, success or failure, goes through finish, which
 * removes the URL and posts the result to listener on the main thread. The body goes to a .part
 * file that is then moved over the target, so the target never holds a half-written download.
 */
package app.billing2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads animation files into a folder under the name AndroidUtils.buildCacheFileName gives
 * their URL, and tells the listener on the main thread. A URL already being fetched is not fetched
 * twice; the file appears only once it is complete (it is written to a temporary file first).
 */
public class VideoDownloader {
    public static VideoDownloader instance;

    public DownloadListener listener;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * URLs with a download in flight, guarded by synchronizing on the set itself, because OkHttp
     * callbacks run on its own threads.
     */
    private final Set<String> running = new HashSet<>();

    public void start(String url, String dirPath) {
        synchronized (running) {
            // add returns false for a URL already present, so a second start for it does nothing
            // and gets no callback of its own.
            if (!running.add(url)) {
                return;
            }
        }
        File target = new File(dirPath, AndroidUtils.buildCacheFileName(url));
        Request request;
        // An unparseable URL makes url() throw IllegalArgumentException; it is reported through
        // finish so the URL also leaves running.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            finish(url, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response on every path releases its connection.
                try (Response body = response) {
                    // A non-2xx status or a missing body becomes an IOException so it takes the
                    // same error path as a network failure.
                    if (!body.isSuccessful() || body.body() == null) {
                        throw new IOException("HTTP " + body.code() + " for " + url);
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        // If the folder cannot be made, the copy below throws and the download is
                        // reported as failed.
                        dir.mkdirs();
                    }
                    File part = new File(target.getPath() + ".part");
                    try (InputStream in = body.body().byteStream()) {
                        // REPLACE_EXISTING overwrites a .part file left behind by an earlier
                        // failed attempt.
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // The move also replaces any earlier file at the target.
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    finish(url, target.getAbsolutePath());
                } catch (IOException e) {
                    finish(url, null);
                }
            }
        });
    }

    /**
     * running is cleared before posting, so a listener that restarts the same URL from its
     * callback is not ignored.
     */
    private void finish(String url, String path) {
        synchronized (running) {
            running.remove(url);
        }
        mainHandler.post(() -> {
            // listener is read when the posted message runs, so whichever listener is set at
            // delivery receives the result; null drops it.
            DownloadListener current = listener;
            if (current == null) {
                return;
            }
            if (path != null) {
                current.onComplete(url, path);
            } else {
                current.onError(url);
            }
        });
    }

    public interface DownloadListener {
        /** The file of url is complete at path. */
        void onComplete(String url, String path);

        /** url could not be fetched. */
        void onError(String url);
    }
}
