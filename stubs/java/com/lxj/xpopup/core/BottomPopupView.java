// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A popup whose layout (getImplLayoutId) sits at the bottom of the screen, full width. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void addContent() {
        // Unlike XPopup, the popup does not slide in and cannot be dragged down to close.
        addContentView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false), Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
