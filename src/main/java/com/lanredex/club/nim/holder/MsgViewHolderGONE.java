/*
 * Backs a message row that shows no content of its own: inflation does nothing, and binding
 * removes the message from local chat history and hides the alert button.
 */
package com.lanredex.club.nim.holder;

import adapter.AppState;

import android.view.View;

import com.lanredex.club.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 隐藏消息布局，绑定时删除该消息的本地记录
 */
public class MsgViewHolderGONE extends MsgViewHolderBase {

    public MsgViewHolderGONE(AppState adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.hr;
    }

    @Override
    public void inflateContentView() {
    }

    @Override
    public void bindContentView() {
        // Runs on every bind, so the deletion is requested again whenever the row is rebound.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        alertButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClick() {
        // Returning true reports the long click as handled.
        return true;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
