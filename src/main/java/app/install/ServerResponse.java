/*
 * Plain mutable holder with no logic; unset fields keep Java defaults, so an unset code reads as
 * 0, success.
 */
package app.install;

/** A parsed answer of the install server: its code (0 = success), config, body and message. */
public class ServerResponse implements ResponseResult {
    public int code;
    public String config;
    public String body;
    public String msg;
}
