/*
 * A lazily created singleton: Holder's class is only initialised the first time INSTANCE is read.
 * login() only forwards to ErrorLogger.ErrorReporter.instance.autoLogin().
 */
package app.handler;

import app.billing2.ErrorLogger;

/**
 * Starts the IM login for the signed-in user (ErrorLogger.autoLogin: the cached IM token, else a
 * new one from the server).
 */
public class LoginHelper {

    public void login() {
        ErrorLogger.ErrorReporter.instance.autoLogin();
    }

    public static class Holder {
        public static final LoginHelper INSTANCE = new LoginHelper();
    }
}
