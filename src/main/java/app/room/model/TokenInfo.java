/*
 * Holds a token together with an accompanying text string.
 */
package app.room.model;

public class TokenInfo {
    public String text;

    /**
     * 令牌
     */
    public String token;

}
