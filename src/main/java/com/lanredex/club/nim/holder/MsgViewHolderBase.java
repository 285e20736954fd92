package com.lanredex.club.nim.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.adapter.MsgAdapter;

/**
 * The content of one message row for a kind of message (a room card, a guild invitation...): its
 * layout (getContentResId), found views (inflateContentView), the message shown (bindContentView)
 * and taps. The row around it (time, side, state) belongs to MessageAdapter, which makes a holder
 * per row, sets view, context and message, and binds it again for each message shown.
 */
public abstract class MsgViewHolderBase {
    public final MsgAdapter adapter;
    /** The content view, inflated from getContentResId(). */
    public View view;
    public Context context;
    public IMMessage message;

    public MsgViewHolderBase(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    /** Finds the content's views, once per row. */
    public abstract void inflateContentView();

    /** Shows message. */
    public abstract void bindContentView();

    /** The content was tapped. */
    public void onItemClick() {
    }

    /** The content was long-pressed: true when handled here. */
    public boolean onItemLongClick() {
        return false;
    }

    /** Whether the content stands in the middle (a notification) rather than on a side. */
    public boolean isMiddleItem() {
        return false;
    }

    public ImageView findViewById(int id) {
        return view.findViewById(id);
    }
}
