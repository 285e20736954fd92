/*
 * Handles a tap on an expression in the room emoji picker: it either asks the user to open a noble
 * or sends the chosen expression as a room message, and in both cases closes the picker. Taps do
 * nothing while the picker has no selection listener.
 */
package com.lanredex.club.dialog;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.ui.room.OpenNobleCallback;

import app.billing2.AppUtils;
import app.room.EmojiPageDelegate;
import app.room.PopupFactory;
import app.room.model.ExpressionItem;
import app.room.model.RoomPrivilege;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import java.util.HashMap;

public class EmojiItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final EmojiPageDelegate holder;

    public EmojiItemClickListener(EmojiPageDelegate delegate) {
        this.holder = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The same listener is cast to AudioRoomActivity.NobleHost below, so a listener of any
        // other type would throw ClassCastException.
        if (holder.parentDelegate.emojiView.listener != null) {
            ExpressionItem expressionItem = (ExpressionItem) adapter.getItem(position);
            RoomEmojiPopView popView = holder.parentDelegate.emojiView;
            RoomEmojiPopView.EmojiSelectListener listener = popView.listener;
            int type = popView.categoryType;
            AudioRoomActivity.NobleHost nobleHost = (AudioRoomActivity.NobleHost) listener;
            RoomPrivilege privilege;
            // Outside category 1, a noble level below 4 or an expired one asks the user to open a noble first
            if (type != 1 && (privilege = AppUtils.configService) != null && (privilege.nobleId < 4 || privilege.expireBol)) {
                AudioRoomActivity activity = nobleHost.activity;
                PopupFactory.showConfirmWithCancel(activity.context,
                        activity.getString(R.string.me),
                        nobleHost.activity.getString(R.string.rs),
                        new OpenNobleCallback(nobleHost));
            } else {
                // This branch is also reached when AppUtils.configService is null, so the noble
                // check applies only once privilege data exists. The message carries command type
                // 11 and the expression's svgaUrl, or its plain url when svgaUrl is null or empty.
                HashMap<String, Object> params = new HashMap<>();
                params.put("commandType", 11);
                String url = TextUtils.isEmpty(expressionItem.svgaUrl) ? expressionItem.url : expressionItem.svgaUrl;
                params.put("emojiName", url);
                MessageSender.sendMessage(0, 1, params, RoomRtcManager.Holder.instance, null);
            }
            // Runs after either branch, so the picker also closes when the noble prompt is shown
            // instead of a message being sent.
            holder.parentDelegate.emojiView.dismiss();
        }
    }
}
