/*
 * Confirm action whose onDone does nothing, and whose constructor ignores the login callback it
 * receives.
 */
package com.lanredex.club.ui.login;

import app.listener.ConfirmAction;

public class LoginEmptyCallback implements ConfirmAction {
    @Override
    public void onDone() {
        //确认后无需处理
    }
    public LoginEmptyCallback(LoginActivity.LoginCallback onloginvailid) {
    }
}
