/*
 * Wraps a private VideoDownloader and renames its callbacks: onComplete becomes onSuccess and
 * onError becomes onFailure. Both arrive on the main thread because VideoDownloader posts them
 * there. listener is read only when a callback fires, so it can be set or cleared after download
 * starts.
 */
package app.billing2;

/**
 * Downloads a room music track into a folder (under the name AndroidUtils.buildCacheFileName
 * gives its URL) and tells the listener on the main thread. The fetching is VideoDownloader's.
 */
public class MusicDownloader {
    public static MusicDownloader instance;

    public DownloadListener listener;

    private final VideoDownloader downloader = new VideoDownloader();

    public MusicDownloader() {
        downloader.listener = new VideoDownloader.DownloadListener() {
            @Override
            public void onComplete(String url, String path) {
                if (listener != null) {
                    listener.onSuccess(url, path);
                }
            }

            @Override
            public void onError(String url) {
                if (listener != null) {
                    listener.onFailure(url);
                }
            }
        };
    }

    public void download(String url, String dirPath) {
        // A URL this instance is already fetching is ignored, and that fetch reports its result
        // only once.
        downloader.start(url, dirPath);
    }

    public interface DownloadListener {
        /** The track of downloadUrl is complete at absolutePath. */
        void onSuccess(String downloadUrl, String absolutePath);

        /** downloadUrl could not be fetched. */
        void onFailure(String downloadUrl);
    }
}
