// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.model;

import android.graphics.RectF;

/** One highlighted area of a guide page. */
public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /** Bounds in the coordinates of the view the guide is attached to. */
    RectF getRectF();

    Shape getShape();

    /** Corner radius in px (used for RECTANGLE and ROUND_RECTANGLE). */
    int getRound();

    HighlightOptions getOptions();
}
