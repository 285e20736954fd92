/*
 * Supplies OSS credentials for batch clients by rebuilding a federation token from the stored
 * OssCredentials each time the SDK asks for one.
 */
package app.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import app.room.model.OssCredentials;

public class BatchStsTokenProvider extends OSSStsTokenCredentialProvider {
    public final OssCredentials token;

    public BatchStsTokenProvider(StsOssClientFactory factory, String accessKeyId, String accessKeySecret, String securityToken, OssCredentials token) {
        super(accessKeyId, accessKeySecret, securityToken);
        this.token = token;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // A new token object is built on each call from the same stored values, with the fixed
        // value 1000 as the expiration argument.
        return new OSSFederationToken(token.accessKeyId, token.accessKeySecret, token.securityToken, 1000);
    }
}
