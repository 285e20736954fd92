/*
 * Checked exception that carries a numeric code, a message meant for display and an optional
 * payload, alongside the wrapped cause. The code, message and payload can all be changed after
 * construction through the setters.
 */
package app.room.model;

public class ApiException extends Exception {

    private int code;
    private String displayMessage;
    private Object data;

    /**
     * Builds the display message from the cause's class and message, joined by a newline. With a
     * null cause the display message stays null.
     */
    public ApiException( Throwable cause, int code) {
        super(cause);
        this.code = code;
        if (cause != null)
            this.displayMessage = cause.getClass().toString() + "\n" + cause.getMessage();
    }

    public ApiException(Throwable cause, int code, String displayMessage, Object data) {
        super(cause);
        this.code = code;
        this.displayMessage = displayMessage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /**
     * Leaves out the payload and the cause, so only the code and the display message appear in the
     * text.
     */
    @Override
    public String toString() {
        return "ApiException{" +
                "code=" + code +
                ", displayMessage='" + displayMessage + '\'' +
                '}';
    }
}
