/*
 * Unchecked exception carrying an error answer's code, message and data; the message is also the
 * exception's own message.
 */
package app.network.api;

/**
 * A server answer with a non-zero code, thrown by ResultMapper; BaseLoadingObserver turns it
 * into an ApiException with the same code, message and data.
 */
public class CheckRetryListener extends RuntimeException {
    public final int code;
    public final String message;
    public final Object data;

    public CheckRetryListener(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
