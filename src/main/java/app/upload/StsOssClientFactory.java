/*
 * Builds an OSS client from a credential response for BatchPutFunction, with credentials served by
 * BatchStsTokenProvider. A non-zero code or missing data is rejected with an ApiException whose
 * message includes the server's message. On success it stores bucket, urlPrefix and directory in
 * the shared uploader before returning the client.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

import app.billing2.AppUtils;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.OssCredentials;

public class StsOssClientFactory implements t8.e_2<ApiResponse<OssCredentials>, OSS> {
    public final OssUploader uploader;

    public StsOssClientFactory(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public OSS apply(ApiResponse<OssCredentials> rs) throws ApiException {
        OssCredentials token = rs.getData();
        if (rs.getCode() != 0 || null == token) {
            // For example, code 5 with message "expired" throws with the text "oss Token:expired"
            // and code 5.
            throw new ApiException(new Throwable("oss Token:" + rs.getMessage()), rs.getCode());
        }
        uploader.bucket = token.bucket;
        uploader.urlPrefix = token.httpUrlPre;
        // BatchPutFunction reads these three fields for every file, so they must be set before it
        // runs.
        uploader.directory = token.directory;
        String endpoint = token.endpoint;
        BatchStsTokenProvider credentialProvider = new BatchStsTokenProvider(StsOssClientFactory.this, token.accessKeyId, token.accessKeySecret, token.securityToken, token);
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 sets 15000-millisecond connection and socket timeouts.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // This factory takes its context from AppUtils.getContext, while the other factories use
        // getAppContext.
        return new OSSClient(AppUtils.getContext(), endpoint, credentialProvider, conf);
    }

}
