/*
 * Request body for binding an account. The constructor builds it in one step from a bind type, a
 * union ID and an access token, and stores all three unchanged.
 */
package app.room.model;

public class BindRequest {

    /**
     * 绑定类型
     */
    public int bindType;

    /**
     * 唯一标识ID
     */
    public String unionId;

    /**
     * 令牌
     */
    public String accessToken;

    public BindRequest(int bindType, String unionId, String accessToken) {
        this.bindType = bindType;
        this.unionId = unionId;
        this.accessToken = accessToken;
    }
}
