/*
 * Draws a speaking ripple. While running is true, setLevel and the nextStep runnable advance level
 * by one step every FRAME_MS. onDraw paints RINGS circles spread evenly over the STEPS-long cycle,
 * each growing from 70% of the radius to the full radius while fading out. Callers set running and
 * call setLevel to start it, and post stopRunnable to end it; detaching from the window stops it
 * as well.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple around a seat's avatar while its user speaks: while running, rings grow outwards from
 * the middle and fade; stopRunnable (posted stopDelay ms after the last sound) ends it. The ring
 * colour is the paint's, or its gradient shader once one is set.
 */
public class SoundLevelView extends View {
    private static final int RINGS = 3;
    private static final int STEPS = 30;
    private static final long FRAME_MS = 40;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient gradient;
    public boolean running;
    public long stopDelay = 1500;
    public int level;

    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            running = false;
            removeCallbacks(nextStep);
            invalidate();
        }
    };

    private final Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Wraps to 0 after STEPS - 1, so a ring that reached the outer edge starts again
                // at the inner radius.
                setLevel((level + 1) % STEPS);
            }
        }
    };

    public SoundLevelView(Context context) {
        this(context, null);
    }

    public SoundLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the ripple at this step and, while running, schedules the next one. */
    public void setLevel(int level) {
        this.level = level;
        // Dropping any pending step first keeps a single frame chain going, however often setLevel
        // is called from outside.
        removeCallbacks(nextStep);
        if (running) {
            postDelayed(nextStep, FRAME_MS);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both pending runnables are cancelled, so neither fires on a detached view.
        removeCallbacks(nextStep);
        removeCallbacks(stopRunnable);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the outermost circle's stroke stays inside the view; a view
        // too small for that draws nothing.
        float max = Math.min(cx, cy) - paint.getStrokeWidth();
        if (max <= 0) {
            return;
        }
        float min = max * 0.7f;
        for (int ring = 0; ring < RINGS; ring++) {
            // The rings are offset by a third of the cycle each. At level 5, progress is 5/30,
            // 15/30 and 25/30, which gives alphas 212, 127 and 42 and radii from near min to near
            // max.
            float progress = ((level + ring * STEPS / (float) RINGS) % STEPS) / STEPS;
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(cx, cy, min + (max - min) * progress, paint);
        }
    }
}
