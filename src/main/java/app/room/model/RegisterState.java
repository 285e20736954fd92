/*
 * Holds one flag telling whether the user has registered before.
 */
package app.room.model;

public class RegisterState {
    /**
     * 是否曾经注册过
     */
    public boolean everRegister;
}
