/*
 * Uploads a caller-supplied OssUploadInfo through a given OSS client for OssUploader.uploadFiles.
 * It updates that same entry with its MD5 and, after a successful put, its public URL. It depends
 * on bucket, urlPrefix and directory having been set just before by the client factory.
 */
package app.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import app.billing2.FileMd5Util;
import app.room.model.ApiException;

import io.reactivex.functions.Function;
import app.room.model.OssUploadInfo;

public class SingleFileUploadFunction implements Function<OSS, OssUploadInfo> {
    public final OssUploadInfo file;
    public final OssUploader uploader;

    public SingleFileUploadFunction(OssUploader uploader, OssUploadInfo f) {
        this.uploader = uploader;
        this.file = f;
    }

    @Override
    public OssUploadInfo apply(OSS oss) throws ApiException {
        String curDirectory;
        try {
            curDirectory = uploader.directory;
            if (TextUtils.isEmpty(curDirectory))
                curDirectory = file.bucketSubName;
            // The MD5 is stored before the put, so even a failed upload leaves the hash on the
            // entry.
            file.fileMd5 = TextUtils.isEmpty(file.uploadFilePath) ? "" : FileMd5Util.getFileMd5(new File(file.uploadFilePath));
            PutObjectRequest put = new PutObjectRequest(uploader.bucket, curDirectory + file.ossFileName, file.uploadFilePath);
            oss.putObject(put);

            // The URL is set only after putObject returns, so an empty ossAbsPath later tells the
            // check step that the upload did not finish.
            file.ossAbsPath = uploader.urlPrefix + curDirectory + file.ossFileName;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are rethrown with code -1, so OssUploader catches them and keeps the entry.
            throw new ApiException(new Throwable(e.getMessage()), -1);
        }

        return file;
    }
}
