/*
 * Wraps one login flag, set once in the constructor.
 */
package app.room.model;

public class LoginState2 {
    public boolean isLogin;

    public LoginState2(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
