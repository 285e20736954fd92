/*
 * A centred text button drawn on a pill-shaped fill that starts in the app's primary colour. The
 * one GradientDrawable is kept in a field, so setFillColor can recolour the background in place.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanredex.club.R;

/**
 * A text button on a rounded fill; setFillColor changes the fill, e.g. to show it enabled.
 */
public class ShapeButton extends AppCompatTextView {
    private final GradientDrawable fill = new GradientDrawable();

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GradientDrawable caps the corner radius at half the smaller side, so 100 dp makes the
        // ends fully round on any button up to 200 dp tall.
        fill.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        fill.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        setBackground(fill);
        setGravity(Gravity.CENTER);
    }

    public void setFillColor(int color) {
        fill.setColor(color);
    }
}
