/*
 * Callback for the download progress of one url: done flag, percent, bytes loaded so far and total
 * length.
 */
package app.image;

public interface ProgressListener {
    /**
     * 下载进度
     */
    void onProgress(boolean done, int percent, long loaded, long total);
}
