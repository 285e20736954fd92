/*
 * Uploads a list of files one after another through an already built OSS client and sorts each
 * file into the uploader's shared uploadedFiles or failedFiles list. For each file it hashes the
 * local file, builds the object key, attaches a progress listener and performs a blocking put. It
 * returns both shared lists as a pair, which UploadSubscriber.onNext unpacks for the callback.
 */
package app.upload;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.util.List;

import app.billing2.FileMd5Util;
import app.room.model.OssUploadInfo;

public class BatchPutFunction implements t8.e_2<OSS, Pair<List<OssUploadInfo>, List<OssUploadInfo>>> {
    public final List<OssUploadInfo> files;
    public final OssUploader uploader;
    public final UploadCallback callback;

    public BatchPutFunction(OssUploader uploader, List<OssUploadInfo> files, UploadCallback callback) {
        this.uploader = uploader;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public Pair<List<OssUploadInfo>, List<OssUploadInfo>> apply(OSS oss) {
        // index counts every file, failed ones included, so each progress listener's index matches
        // the file's position in files.
        int index = 0;
        String curDirectory;
        for (OssUploadInfo file : files) {
            try {
                curDirectory = uploader.directory;
                // The directory from the credentials wins; only when it is empty does the file's
                // own bucketSubName supply the key prefix.
                if (TextUtils.isEmpty(curDirectory))
                    curDirectory = file.bucketSubName;
                // A file without a path gets an empty MD5 instead of an attempt to hash a missing
                // file.
                file.fileMd5 = TextUtils.isEmpty(file.uploadFilePath) ? "" : FileMd5Util.getFileMd5(new File(file.uploadFilePath));
                PutObjectRequest put = new PutObjectRequest(uploader.bucket, curDirectory + file.ossFileName, file.uploadFilePath);
                put.setProgressCallback(new UploadProgressListener(BatchPutFunction.this, index));
                oss.putObject(put);

                file.ossAbsPath = uploader.urlPrefix + curDirectory + file.ossFileName;
                uploader.uploadedFiles.add(file);
            } catch (Exception e) {
                // Any failure, whether hashing or the put, moves the file to failedFiles and the
                // loop continues with the next file.
                uploader.failedFiles.add(file);
                e.printStackTrace();
            }
            index++;
        }
        // These are the uploader's own lists, not copies, and this method never clears them, so
        // they also hold results from earlier runs.
        return new Pair<>(uploader.uploadedFiles, uploader.failedFiles);
    }
}
