/*
 * Rebuilds an OSS federation token from the stored credential response each time the client
 * created by RetryOssClientFactory needs credentials.
 */
package app.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import app.room.model.OssCredentials;

public class RetryStsTokenProvider extends OSSStsTokenCredentialProvider {
    public final OssCredentials token;

    public RetryStsTokenProvider(RetryOssClientFactory factory, String accessKeyId, String accessKeySecret, String securityToken, OssCredentials token) {
        super(accessKeyId, accessKeySecret, securityToken);
        this.token = token;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // The stored OssCredentials fields supply all three values, with the fixed value 1000
        // passed as the expiration argument.
        return new OSSFederationToken(token.accessKeyId, token.accessKeySecret, token.securityToken, 1000);
    }
}
