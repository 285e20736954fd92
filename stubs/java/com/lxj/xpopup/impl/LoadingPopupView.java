// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/** A spinner with a line of text under it. */
public class LoadingPopupView extends CenterPopupView {

    public enum Style {
        Spinner
    }

    public CharSequence title;
    public Style loadingStyle = Style.Spinner;
    private TextView titleView;

    /**
     * The bindLayoutId argument is ignored in this stub; XPopup inflates a nonzero id as the
     * loading popup's layout.
     */
    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    /** Shows the current title; called again after the title changes. */
    public void setup() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void addContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(getContext()));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        box.addView(titleView);
        setup();
        addContentView(box, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
