/*
 * An immutable ResponseResult that carries a failed HTTP answer's code and message. It also holds
 * a type value that is stored as given.
 */
package app.http;

import app.install.ResponseResult;

/** An HTTP answer other than 200: its status code and message. */
public class HttpErrorResult implements ResponseResult {
    public final int code;
    public final String message;
    public final int type;

    public HttpErrorResult(int code, String message, int type) {
        this.code = code;
        this.message = message;
        this.type = type;
    }
}
