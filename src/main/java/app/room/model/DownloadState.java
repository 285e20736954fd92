/*
 * Reports a download in two shapes: a progress update built by the loading constructor and a final
 * result built by the success constructor.
 */
package app.room.model;

public class DownloadState {
    public boolean loading;
    public long        total;
    public long        progress;
    public boolean success;
    public String      downLoadUrl;
    public String      localPath;

    /**
     * Progress form: success stays false and both paths stay null.
     */
    public DownloadState(boolean loading, long total, long progress) {
        this.loading = loading;
        this.total = total;
        this.progress = progress;
    }

    /**
     * Result form: loading stays false, and total and progress stay 0.
     */
    public DownloadState(boolean success, String downLoadUrl, String localPath) {
        this.success = success;
        this.downLoadUrl = downLoadUrl;
        this.localPath = localPath;
    }
}
