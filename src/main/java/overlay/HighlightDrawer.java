/*
 * Single-method callback for painting a highlight onto a Canvas, given its rectangle, its view and
 * an a_2 argument.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.core.a_2;

public interface HighlightDrawer {

    void drawHighlight(Canvas canvas, RectF highlightRect, View highlightView, a_2 guideController);
}
