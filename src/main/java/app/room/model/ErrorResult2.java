/*
 * Pairs an int error code with its message text.
 */
package app.room.model;

/**
 * api返回错误信息
 */
public class ErrorResult2 {
    public int errorCode;
    public String errorMsg;
}
