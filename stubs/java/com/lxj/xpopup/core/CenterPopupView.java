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
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        addContentView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false), Gravity.CENTER, width);
    }
}
