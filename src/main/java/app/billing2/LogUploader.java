/*
 * Starts an upload of one zip file through OssUploader and only logs whether it succeeded. The
 * subscription is kept in the upload field so a caller can dispose it.
 */
package app.billing2;

import android.util.Log;

import java.util.List;

import app.room.model.OssUploadInfo;
import app.upload.OssUploader;
import io.reactivex.disposables.Disposable;

/**
 * Uploads a zipped IM log (asked for by a custom notification, see ErrorLogger) to the app's file
 * storage, without the content check.
 */
public class LogUploader {
    public Disposable upload;

    public void upload(String zipPath) {
        upload = new OssUploader().uploadFile(zipPath, 0, false).subscribe(
                (List<OssUploadInfo> files) -> Log.i("LogUploader", "IM log uploaded: " + zipPath),
                error -> Log.w("LogUploader", "IM log upload failed", error));
    }
}
