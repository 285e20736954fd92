/*
 * Receives OSS progress events for one file in a batch and computes a percentage, with access to
 * the batch's callback.
 */
package app.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.Objects;

public class UploadProgressListener implements OSSProgressCallback {
    public final BatchPutFunction uploader;

    public UploadProgressListener(BatchPutFunction uploader, int index) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        UploadCallback callback = uploader.callback;
        // Integer division truncates: 512 of 2048 bytes gives 51200 / 2048 = 25, and the long
        // arithmetic covers sizes beyond the int range.
        long progress = currentSize * 100L / totalSize;
        Objects.requireNonNull(callback);
    }
}
