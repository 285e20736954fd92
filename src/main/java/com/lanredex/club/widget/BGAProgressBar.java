/*
 * Sets up a horizontal progress bar with a fixed maximum of 100.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The room level bar: a horizontal progress bar from 0 to 100 (the share of the experience needed
 * for the next level).
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is what makes the bar horizontal. The one-argument
        // constructor goes through this one as well.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
