/*
 * Subclasses supply the layout and the two abstract steps. Every other hook has a neutral default
 * (no bubble, no pay line, taps and long presses unhandled, placed on a side), so a kind overrides
 * only what it differs in. The fields are public and set from outside; the constructor stores only
 * the adapter.
 */
package com.lanredex.club.nim.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.adapter.MsgAdapter;

/**
 * The content of one message row for a kind of message (a room card, a guild invitation...): its
 * layout (getContentResId), found views (inflateContentView), the message shown (bindContentView)
 * and taps. The row around it (time, side, state) belongs to MessageAdapter, which makes a holder
 * per row, sets view, context and message, and binds it again for each message shown.
 */
public abstract class MsgViewHolderBase {
    /**
     * The adapter that made this holder, fixed for the holder's life.
     */
    public final MsgAdapter adapter;
    /** The content view, inflated from getContentResId(). */
    public View view;
    public Context context;
    public IMMessage message;
    /** The row's line under the content for what the message cost or brought, gone unless shown. */
    public TextView tvPayInfo;

    public MsgViewHolderBase(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    /** Finds the content's views, once per row. */
    public abstract void inflateContentView();

    /** Shows message. */
    public abstract void bindContentView();

    /** The bubble drawn behind the content of a received message, 0: none. */
    public int leftBackground() {
        return 0;
    }

    /** The bubble behind the content of a sent message, 0: none. */
    public int rightBackground() {
        return 0;
    }

    /** Shows in tvPayInfo what the message cost or brought. */
    public void showPayInfo() {
    }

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

    /**
     * Looks only inside the content view. view must be set before this is called, as
     * MsgViewHolderThumbBase's inflateContentView relies on it. The result is cast to whatever
     * type the caller assigns it to.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
