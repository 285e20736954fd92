/*
 * Pairs a boolean check outcome with a message; they default to false and null.
 */
package app.room.model;

public class CheckResult {
    public String  msg;
    public boolean check;
}
