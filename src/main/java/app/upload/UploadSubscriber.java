/*
 * Delivers batch upload results to an UploadCallback. onNext unpacks the pair of successful and
 * failed lists produced by BatchPutFunction and passes both to the callback. On error, after the
 * base observer's own handling, it reports the uploader's shared lists, but only when at least one
 * file was uploaded.
 */
package app.upload;

import android.util.Pair;

import java.util.List;
import java.util.Objects;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.OssUploadInfo;

public class UploadSubscriber extends BaseLoadingObserver {
    public final OssUploader uploader;
    public final UploadCallback callback;

    public UploadSubscriber(OssUploader uploader, UploadCallback callback) {
        super();
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException ex) {
        // The base class handles the error first, so its own work runs before any callback.
        super.onError(ex);
        // When nothing was uploaded, the callback is not invoked at all.
        if (uploader.uploadedFiles.size() == 0) {
            Objects.requireNonNull(callback);
        } else {
            callback.onResult(uploader.uploadedFiles, uploader.failedFiles);
        }

    }


    @Override
    public void onNext(Object ossFiles) {
        // The item must be the Pair that BatchPutFunction returns, with successes first and
        // failures second.
        Pair<List<OssUploadInfo>, List<OssUploadInfo>> pair = (Pair<List<OssUploadInfo>, List<OssUploadInfo>>) ossFiles;
        List<OssUploadInfo> successList = pair.first;
        List<OssUploadInfo> failList = pair.second;
        callback.onResult(successList, failList);
    }

}
