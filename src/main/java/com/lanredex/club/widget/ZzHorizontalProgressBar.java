/*
 * Draws a progress bar entirely in onDraw. A full-width rounded track in trackColor comes first,
 * then a rounded fill from the left edge whose width is progress/max of the view. The fill is
 * shaded by a gradient from colorStart to colorEnd that spans only the filled part. The colours
 * and max are public fields read on each draw, so changes to them show at the next invalidate.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled from the left to progress (0 to max, 100 by default) with a
 * gradient from colorStart to colorEnd over a grey track.
 */
public class ZzHorizontalProgressBar extends View {
    public int colorStart = Color.parseColor("#ffd36b");
    public int colorEnd = Color.parseColor("#ff9a3c");
    public int trackColor = Color.parseColor("#33000000");
    public int max = 100;
    public int progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context) {
        super(context);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the filled part, kept within 0..max. */
    public void setProgress(int progress) {
        // Clamped so the fill never passes the track: with max 100, setProgress(150) stores 100
        // and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        // The shader left over from the last fill would otherwise tint the track as well.
        paint.setShader(null);
        paint.setColor(trackColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A 300 px wide bar at progress 40 of 100 fills 120 px.
        float filled = getWidth() * (float) progress / max;
        // At zero progress only the track is drawn.
        if (filled <= 0) {
            return;
        }
        // The gradient ends at the fill's right edge, so the whole colorStart-to-colorEnd span
        // shows at any progress.
        paint.setShader(new LinearGradient(0, 0, filled, 0, colorStart, colorEnd, Shader.TileMode.CLAMP));
        rect.set(0, 0, filled, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
