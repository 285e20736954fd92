/*
 * Passes the path of a successfully zipped IM log to its LogUploader; failures and exceptions from
 * the zip request are ignored.
 */
package app.billing2;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Hands the zip file of the IM log (MiscService.zipLogs) to the LogUploader.
 */
public class ZipLogsCallback implements RequestCallback<String> {
    public final LogUploader uploader;

    public ZipLogsCallback(LogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(String zipPath) {
        uploader.upload(zipPath);
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {
    }
}
