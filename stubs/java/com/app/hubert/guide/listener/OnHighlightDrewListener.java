// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Called each time a highlight has been drawn: the canvas, the highlight's bounds, the guide's
 * layout view (the page layout lives inside it) and the controller showing it.
 */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF, View guideLayout, Controller controller);
}
