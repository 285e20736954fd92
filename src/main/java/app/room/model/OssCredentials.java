/*
 * Holds storage credentials and the upload target: security token, key pair, endpoint, region,
 * directory, bucket and public URL prefix.
 */
package app.room.model;

public class OssCredentials {
    public String securityToken;
    public String accessKeyId;
    public String accessKeySecret;
    public String endpoint;
    public String region;             // 域名对应的地域节点 如 oss-cn-hangzhou
    public String directory;

    public String bucket;
    public String httpUrlPre;
}
