/*
 * Centered rules popup whose height is capped at 85% of the screen, closed by its OK button.
 */
package com.lanredex.club.dialog;

import android.content.Context;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.billing2.AppUtils;
import app.listener.PopupDismissListener;

public class NobleRulePopView extends CenterPopupView {

    public static final int DEFAULT_VALUE = 0;

    public NobleRulePopView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // This must be set in onCreate, before layout; e.g. a 1920-pixel-tall screen gives 1632.
        popupInfo.maxHeight = (int) (AppUtils.getScreenHeight() * 0.85f);
        findViewById(R.id.btn_ok).setOnClickListener(new PopupDismissListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ck;
    }
}
