/*
 * Lists recent chat sessions. Each row shows the contact name, an unread badge capped at 99, the
 * last-activity time, a preview line and an avatar. The preview comes from text content, from the
 * tip message looked up by its id, or from a fixed label for the attachment type. For contacts
 * "10000" and "10001", showLastMessage then overrides the preview with localized text from the
 * extension of the last P2P message. Names and avatars come from UserInfoCache, falling back to
 * the raw contact ID and a default drawable.
 */
package com.lanredex.club.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.greendao.UserIMBean;
import com.lanredex.club.widget.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import attachment.GiftAttachment;
import attachment.GuildInviteAttachment;
import attachment.RoomAttachment;
import attachment.StickerAttachment;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;

import usercache.UserInfoCache;
import app.emoji.NotificationTextUtil;

public class RecentAdapter extends BaseQuickAdapter {
    /**
     * Captured once when the adapter is built, so a later locale change is not seen by this
     * instance.
     */
    public final String language = LocaleUtils.INSTANCE.getCurrentLocale().getLanguage();

    public RecentAdapter(List<RecentContact> data) {
        super(R.layout.eg, data);
    }

    /**
     * 显示最后一条信息
     */
    public final void showLastMessage(String account, TextView mLastTime) {
        // Looks up the last P2P message for the account and chooses text from its remote
        // extension.
        IMMessage imMessage = NIMClient
                .getService(MsgService.class)
                .queryLastMessage(account, SessionTypeEnum.P2P);
        if (imMessage != null) {
            Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
            if (remoteExtension != null) {
                String enContent = AppUtils.getString(remoteExtension, "content");
                String arContent = AppUtils.getString(remoteExtension, "enContent");
                String lang = String.valueOf(remoteExtension.get("lang"));
                boolean isAr = "ar".equals(lang);
                // Chinese locales prefer the "content" value and fall back to "enContent". Other
                // locales prefer "enContent" and fall back to "content".
                if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)
                        || Locale.TRADITIONAL_CHINESE.getLanguage().equals(language)) {//中文
                    if (!TextUtils.isEmpty(enContent)) {
                        mLastTime.setText(FormatUtils.wrapForDirection(enContent, isAr));
                    } else if (!TextUtils.isEmpty(arContent)) {
                        mLastTime.setText(FormatUtils.wrapForDirection(arContent, isAr));
                    }
                } else {
                    if (!TextUtils.isEmpty(arContent)) {
                        mLastTime.setText(FormatUtils.wrapForDirection(arContent, isAr));
                    } else if (!TextUtils.isEmpty(enContent)) {
                        mLastTime.setText(FormatUtils.wrapForDirection(enContent, isAr));
                    }
                }
            }
        }
        // When neither key gives text, the view keeps what convert already set. The fixed string
        // applies only if that text is also empty.
        if (TextUtils.isEmpty(mLastTime.getText()))
            mLastTime.setText(R.string.vd);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RecentContact recentContact = (RecentContact) item;
        CircleImageView imageView = helper.getView(R.id.iv_header);
        TextView textView = helper.getView(R.id.tv_message);
        TextView countView = helper.getView(R.id.tv_unread_num);
        String cId = recentContact.getContactId(); //联系人账号ID，单聊就是对方account，群聊就是群ID
        String name = cId;
        // Only P2P sessions are looked up in the cache. Other sessions show their contact ID as
        // the name.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) { //单聊
            UserIMBean userBase = UserInfoCache.Holder.instance.getUserInfo2(cId);
            if (userBase != null) {
                name = userBase.getNickName();
            }
        }
        helper.setText(R.id.tv_name, name);
        int unRead = recentContact.getUnreadCount(); //获取消息的未读数
        // A count of 0 hides the badge. A count of 150 shows "99".
        if (unRead == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(Math.min(99, unRead)));
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
        helper.setText(R.id.tv_time, simpleDateFormat.format(new Date(recentContact.getTime())));
        Context resources = mContext;
        String content = "";
        MsgAttachment attachment = recentContact.getAttachment();
        if (recentContact.getMsgType() == MsgTypeEnum.text) {
            content = recentContact.getContent();
        } else if (recentContact.getMsgType() == MsgTypeEnum.tip) { //提示类型消息
            List<String> recentList = new ArrayList<>();
            List<IMMessage> messageList;
            recentList.add(recentContact.getRecentMessageId());
            // Looks up the message by the recent message id and takes the content of the first
            // result. If no message is found, content stays empty.
            messageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(recentList);
            if (messageList != null && messageList.size() > 0) {
                content = messageList.get(0).getContent();
            }
        } else {
            // Attachment types are checked in this order. A type that matches none of them leaves
            // content empty.
            if (attachment != null) {
                if (recentContact.getAttachment() instanceof ImageAttachment) {
                    content = AppUtils.getStringRes(R.string.mx);
                } else if (recentContact.getAttachment() instanceof AudioAttachment) {
                    content = AppUtils.getStringRes(R.string.n1);
                } else if (recentContact.getAttachment() instanceof GiftAttachment) {
                    content = AppUtils.getStringRes(R.string.mw);
                } else if (recentContact.getAttachment() instanceof VideoAttachment) {
                    content = AppUtils.getStringRes(R.string.n0);
                } else if (recentContact.getAttachment() instanceof RoomAttachment) {
                    content = AppUtils.getStringRes(R.string.my);
                } else if (recentContact.getAttachment() instanceof StickerAttachment) {
                    content = AppUtils.getStringRes(R.string.mz);
                } else if (recentContact.getAttachment() instanceof GuildInviteAttachment) {
                    content = AppUtils.getStringRes(R.string.mv);
                }
            }
        }
        // The preview is set before the account check, so showLastMessage can replace it for the
        // two fixed accounts.
        NotificationTextUtil.setSpannableText(textView, NotificationTextUtil.buildSpannable(resources, content, 0.45f, -1, false));
        if (cId.equals("10000")) {
            imageView.setImageResource(R.drawable.ja);
            showLastMessage("10000", textView);
        } else if (cId.equals("10001")) {
            imageView.setImageResource(R.drawable.g5);
            showLastMessage("10001", textView);
        } else { //一般聊天
            CircleImageView avatarView = imageView;
            String avatar = null;
            UserIMBean userBase = UserInfoCache.Holder.instance.getUserInfo2(cId);
            if (userBase != null) {
                avatar = userBase.getPhoto();
            }
            // avatar stays null when the user is not cached. It is passed on together with the fl
            // drawable.
            avatarView.loadUrl(avatar, R.drawable.fl, CircleImageView.DEFAULT_SIZE);
        }
    }
}
