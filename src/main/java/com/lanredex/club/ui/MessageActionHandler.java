/*
 * Confirm-button callback for a popup dialog. When the user confirms, it passes the stored
 * notification's IM message to AndroidUtils.handleIMMessage, using the activity held by the parent
 * callback.
 */
package com.lanredex.club.ui;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.room.model.ImNotification;
import app.billing2.AndroidUtils;

/**
 * 该处理类内部持有父容器的引用
 */
public class MessageActionHandler implements OnConfirmListener {

    public final MainActivity.NotificationCallback parent;
    public final ImNotification message;

    public MessageActionHandler(MainActivity.NotificationCallback parent, ImNotification message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        // Both fields are read only here, at confirm time, so parent.activity must still be usable
        // when the dialog is confirmed.
        AndroidUtils.handleIMMessage(parent.activity, message.mIMMessage);
    }
}
