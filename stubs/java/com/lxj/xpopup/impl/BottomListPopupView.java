// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of texts at the bottom of the screen (an optional title above); tapping a row tells
 * selectListener and closes the popup. checkedPosition (-1: none) marks one row.
 */
public class BottomListPopupView extends BottomPopupView {
    public CharSequence title;
    public String[] data;
    public int[] iconIds;
    public int checkedPosition = -1;
    public OnSelectListener selectListener;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        // This stub ignores bindLayoutId and bindItemLayoutId; XPopup inflates them as custom
        // layouts when they are not 0.
        super(context);
    }

    @Override
    protected void addContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            box.addView(titleView);
        }
        String[] rows = data == null ? new String[0] : data;
        for (int i = 0; i < rows.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(rows[i]);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(i == checkedPosition ? Color.rgb(0x7B, 0x3F, 0xF2) : Color.rgb(0x22, 0x22, 0x22));
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, rows[position]);
                }
                dismiss();
            });
            box.addView(row);
        }
        addContentView(box, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
