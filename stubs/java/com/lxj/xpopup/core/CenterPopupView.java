// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

/** A popup whose layout (getImplLayoutId) sits in the middle of the screen. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void addContent() {
        addContentView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false), Gravity.CENTER, getMaxWidth());
    }

    /** The content's width: four fifths of the screen's. */
    @Override
    protected int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }
}
