/*
 * Turns a credential response into a configured OSS client for the per-file path in OssUploader. A
 * non-zero code or missing data is rejected with an ApiException. On success it copies bucket,
 * urlPrefix and directory into the shared uploader, which SingleFileUploadFunction reads next in
 * the same chain.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

import app.billing2.AppUtils;
import app.room.model.ApiException;

import io.reactivex.functions.Function;
import app.room.model.ApiResponse;
import app.room.model.OssCredentials;

public class RetryOssClientFactory implements Function<ApiResponse<OssCredentials>, OSS> {
    public final OssUploader uploader;

    public RetryOssClientFactory(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public OSS apply(ApiResponse<OssCredentials> rs) throws ApiException {
        OssCredentials token = rs.getData();
        if (rs.getCode() != 0 || null == token) {
            // The exception carries the response code, so a code of 0 with no data is still
            // reported as code 0.
            throw new ApiException(new Throwable(), rs.getCode());
        }
        // These writes must happen before the put function runs, because it reads these fields to
        // build the key and URL.
        uploader.bucket = token.bucket;
        uploader.urlPrefix = token.httpUrlPre;
        uploader.directory = token.directory;
        String endpoint = token.endpoint;
        RetryStsTokenProvider credentialProvider = new RetryStsTokenProvider(RetryOssClientFactory.this, token.accessKeyId, token.accessKeySecret, token.securityToken, token);
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 is 15000 milliseconds, that is 15 seconds, for both timeouts.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The client is created with the application context, so it does not hold on to any
        // screen.
        return new OSSClient(AppUtils.getAppContext(), endpoint, credentialProvider, conf);
    }

}
