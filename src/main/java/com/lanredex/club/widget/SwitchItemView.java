/*
 * Builds a settings row from a layout holding a label, a SwitchView, a right-side image and a
 * divider, and sets them up from XML attributes. The attributes are read by index from the
 * SwitchItemView styleable, and a listener object bound to this row is then attached to the
 * switch. Callers register an OnCheckChangeListener through the setter and reach the child views
 * through the getters.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanredex.club.R;

import app.billing2.AppUtils;

public class SwitchItemView extends ConstraintLayout {
    public TextView nameView;
    public SwitchView switchView;
    public ImageView moreView;
    public View dividerView;
    /**
     * Set only through setOnCheckChangeListener and stays null until a caller registers one.
     */
    public OnCheckChangeListener checkListener;

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View itemView = LayoutInflater.from(context).inflate(R.layout.f8, this, true);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        switchView = (SwitchView) itemView.findViewById(R.id.swt_view);
        moreView = (ImageView) itemView.findViewById(R.id.iv_right_more);
        dividerView = itemView.findViewById(R.id.view_diver_line);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView);
        if (array != null) {
            // Each index is a position in the SwitchItemView styleable array, so reordering its
            // attributes changes what every read returns.
            String lableStr = array.getString(5);
            nameView.setText(lableStr);

            // A dimension of 0, which is also the default when unset, keeps the layout's own text
            // size.
            float textSize = array.getDimension(7, 0);
            float scale = context.getResources().getDisplayMetrics().density;
            if (textSize != 0) {
                // Turns pixels into a density-independent number, rounded to the nearest whole:
                // 44px at density 3.0 gives 14.67 + 0.5 = 15.17, cast to 15.
                nameView.setTextSize((int) (textSize / scale + 0.5F));
            }

            // When unset, the switch starts checked, the divider shows and the switch is visible,
            // while the right image defaults to hidden.
            boolean switchStatus = array.getBoolean(4, true);
            boolean dividerStatus = array.getBoolean(1, true);
            boolean switchVisibility = array.getBoolean(3, true);
            dividerView.setVisibility(dividerStatus ? VISIBLE : GONE);
            switchView.setCheckedNoEvent(switchStatus);
            int textColor = array.getColor(6, AppUtils.getColor2(R.color.ij));
            nameView.setTextColor(textColor);

            if (!switchVisibility) {
                switchView.setVisibility(GONE);
            }
            boolean moreVisibility = array.getBoolean(2, false);
            moreView.setVisibility(moreVisibility ? VISIBLE : GONE);

            Drawable leftIcon = array.getDrawable(0);
            if (leftIcon != null) {
                moreView.setImageDrawable(leftIcon);
            }
            // Recycled only after every read has been made.
            array.recycle();
        }
        // Attached after the initial checked state has been applied.
        switchView.setOnCheckedChangeListener(new ItemCheckListener(this));
    }

    public ImageView getImageView() {
        return moreView;
    }

    public SwitchView getSwitchView() {
        return switchView;
    }

    public TextView getTextView() {
        return nameView;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setText(String text) {
        nameView.setText(text);
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(SwitchItemView v, boolean isChecked);
    }
}
