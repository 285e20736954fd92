/*
 * Pairs an integer error code with its message text.
 */
package app.room.model;

public class ErrorResult {
    public int    errorCode;
    public String errorMsg;
}
