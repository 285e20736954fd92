package com.lanredex.club.ui;

import dialog.ConfirmAction;
import app.room.model.ImNotification;
import app.billing2.AndroidUtils;

/**
 * 该处理类内部持有父容器的引用
 */
public class MessageActionHandler implements ConfirmAction {

    public final MainActivity.NotificationCallback parent;
    public final ImNotification message;

    public MessageActionHandler(MainActivity.NotificationCallback parent, ImNotification message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onMessageClick() {
        AndroidUtils.handleIMMessage(parent.activity.activity, message.mIMMessage);
    }
}
