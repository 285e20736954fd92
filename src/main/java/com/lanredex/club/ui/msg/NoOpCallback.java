/*
 * A confirm action that does nothing and keeps nothing from its listener.
 */
package com.lanredex.club.ui.msg;

import dialog.ConfirmAction;

public class NoOpCallback implements ConfirmAction {

    public NoOpCallback(ChatActivity.ConfirmListener confirmListener) {
    }

    @Override
    public void onConfirm() {

    }
}
