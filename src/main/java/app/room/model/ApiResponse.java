/*
 * A plain holder that the JSON layer fills through its setters. code tells success (0) from
 * failure, message carries the failure text, and data holds the typed payload, which may be null.
 */
package app.room.model;

/**
 * The server's answer envelope: code 0 is success, anything else carries a message.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
