/*
 * Rebuilds the background it was inflated with as a pill-shaped card with a 1 dp grey outline. A
 * plain colour background becomes the card's fill, and any other drawable is replaced by a white
 * fill.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout on a rounded, outlined card; the fill is the layout's own background colour.
 */
public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super has applied the XML attributes, so this is the background given in the
        // layout; only a ColorDrawable keeps its colour.
        Drawable background = getBackground();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        shape.setColor(background instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) background).getColor() : 0xFFFFFFFF);
        shape.setStroke((int) getResources().getDisplayMetrics().density, 0xFFDDDDDD);
        setBackground(shape);
    }
}
