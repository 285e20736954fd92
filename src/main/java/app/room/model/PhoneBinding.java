/*
 * Holds a phone number with its dialing code and a time value.
 */
package app.room.model;

public class PhoneBinding {

    public int phoneCode;
    public String phone;
    public long time;
}
