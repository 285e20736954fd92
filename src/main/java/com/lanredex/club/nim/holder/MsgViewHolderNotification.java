/*
 * Shows a centred system notification line in the chat, and when an invite notification is tapped
 * it opens a member's homepage. The text comes from getDisplayText, which returns an empty string
 * in this class, and NotificationTextUtil turns it into a spannable with clickable link support.
 * Taps on the label are routed to onItemClick.
 */
package com.lanredex.club.nim.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.adapter.MsgAdapter;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.ArrayList;

import helper.NotificationTextUtil;

import app.billing2.AppUtils;

public class MsgViewHolderNotification extends MsgViewHolderBase {
    public TextView notificationTextView;

    public MsgViewHolderNotification(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
        notificationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    @Override
    public void bindContentView() {
        // 获取通知文本
        String text = getDisplayText();
        handleTextNotification(text);
    }

    public String getDisplayText() {
        return "";
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    private void handleTextNotification(String text) {
        Context c = context;
        SpannableString spannable = NotificationTextUtil.buildSpannable(c, text, 0.6f, 0, true);
        NotificationTextUtil.setSpannableText(notificationTextView, spannable);
        // LinkMovementMethod lets clickable spans inside the built text receive taps; without it
        // they would still draw but would not respond.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getContentResId() {
        return R.layout.hs;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // The cast assumes that each message in this holder carries a NotificationAttachment; any
        // other attachment type throws ClassCastException.
        NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
        if (notificationAttachment.getType() == NotificationType.InviteMember) {
            MemberChangeAttachment changeAttachment = (MemberChangeAttachment) notificationAttachment;
            ArrayList<String> targets = changeAttachment.getTargets();
            // Only the first invited account is used, and the homepage opens only when
            // AppUtils.countryCode is exactly five characters long; with any other length the tap
            // does nothing beyond the base handler.
            if (targets.size() > 0) {
                String account = targets.get(0);
                if (AppUtils.countryCode.length() == 5) {
                    HomepageActivity.start(context, account, false);
                }
            }
        }
    }
}
