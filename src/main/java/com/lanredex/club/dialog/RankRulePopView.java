/*
 * Centered rank rules popup with fixed layout content; its OK button dismisses it through
 * PopupDismissListener.
 */
package com.lanredex.club.dialog;

import android.content.Context;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.listener.PopupDismissListener;

public class RankRulePopView extends CenterPopupView {

    public static final int DEFAULT_VALUE = 0;

    public RankRulePopView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn_ok).setOnClickListener(new PopupDismissListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cl;
    }
}
