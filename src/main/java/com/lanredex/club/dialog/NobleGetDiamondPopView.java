/*
 * Centered popup announcing a diamond reward: it shows "+" with the formatted diamondCount and a
 * tip that names the noble level from a string array. Tapping the container dismisses it.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.listener.PopupDismissListener;

public class NobleGetDiamondPopView extends CenterPopupView {

    public static final int DEFAULT_VALUE = 0;
    public String diamondCount = "";
    public int level = 1;

    public NobleGetDiamondPopView(Context context, String diamondCount, int level) {
        super(context);
        this.diamondCount = diamondCount;
        this.level = level;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.fl_dia_container).setOnClickListener(new PopupDismissListener(this));
        TextView tvJiangli = (TextView) findViewById(R.id.tv_jiangli);
        TextView tvDia = (TextView) findViewById(R.id.tv_get_diam_tips);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvDia.getLayoutParams();
        // The tip is 70% of the screen width, e.g. 756 pixels on a 1080-wide screen.
        params.width = (int) (AppUtils.getScreenWidth() * 0.7f);
        tvDia.setLayoutParams(params);
        // diamondCount arrives as a string and is shown through FormatUtils.formatInt.
        tvJiangli.setText("+" + FormatUtils.formatInt(diamondCount));
        String[] nobleNames = AppUtils.getStringArray2(R.array.n);
        // level is 1-based, so level 1 reads nobleNames[0]; a level below 1 or above the array
        // length throws an index exception.
        tvDia.setText(getContext().getString(R.string.um, nobleNames[level - 1]));
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.cu;
    }
}
