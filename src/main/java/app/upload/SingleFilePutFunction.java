/*
 * Uploads a single file described only by path, type and check flag through a given OSS client,
 * and returns a new OssUploadInfo with its ossAbsPath filled in. Unlike SingleFileUploadFunction,
 * it computes no MD5, and it builds its own entry instead of updating a caller's.
 */
package app.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.room.model.ApiException;

import io.reactivex.functions.Function;
import app.room.model.OssUploadInfo;

public class SingleFilePutFunction implements Function<OSS, OssUploadInfo> {

    public final int uploadType;
    public final String filePath;
    public final boolean needCheck;
    public final OssUploader uploader;

    public SingleFilePutFunction(OssUploader uploader, String filePath, int uploadType, boolean needCheck) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.uploadType = uploadType;
        this.needCheck = needCheck;
    }

    @Override
    public OssUploadInfo apply(OSS oss) throws ApiException {
        // The entry is built here, so the caller gets a fresh object rather than an updated one.
        OssUploadInfo file = new OssUploadInfo(filePath, uploadType, needCheck);
        String curDirectory;
        try {
            curDirectory = uploader.directory;
            if (TextUtils.isEmpty(curDirectory))
                curDirectory = file.bucketSubName;
            // The key is directory + ossFileName, or bucketSubName + ossFileName when the
            // uploader's directory is empty.
            PutObjectRequest put = new PutObjectRequest(uploader.bucket, curDirectory + file.ossFileName, file.uploadFilePath);
            oss.putObject(put);
            file.ossAbsPath = uploader.urlPrefix + curDirectory + file.ossFileName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes an ApiException with code -1 and the original message, which
            // ends the surrounding stream with an error.
            throw new ApiException(new Throwable(e.getMessage()), -1);

        }
        return file;
    }
}
