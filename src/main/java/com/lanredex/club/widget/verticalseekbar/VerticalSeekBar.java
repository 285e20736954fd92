/*
 * Reuses the horizontal seek bar's measuring and drawing by swapping width with height and
 * rotating the canvas, and replaces touch handling with its own vertical mapping. A copy of the
 * change listener is kept, so onTouchEvent can send start, change and stop callbacks itself.
 * setProgress forces a size refresh so the superclass places the thumb again in the turned frame.
 */
package com.lanredex.club.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright: the bottom is 0 and the top is the maximum. Dragging along it
 * changes the progress and reports to the OnSeekBarChangeListener like a plain seek bar.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Kept here as well as passed on, because onTouchEvent calls the listener directly rather
        // than through the superclass's touch handling.
        changeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured as a horizontal bar of our height, then turned
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured its width from our height, so the two are swapped back for the
        // upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passed on swapped, so the superclass lays out its track and thumb along the long side as
        // if it were horizontal.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees turns the horizontal drawing upright with its start at the
        // bottom. The rotation alone would put it above the view, and the translate by the height
        // brings it back into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the drawing is turned, so the sizes are refreshed for the thumb to follow
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setPressed(true);
                // A tap anywhere on the bar moves the progress to that point, not only a drag on
                // the thumb.
                updateFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                updateFromTouch(event);
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            // A cancelled gesture keeps the last progress set during the move and still ends
            // tracking.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every event is consumed while the bar is enabled, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    private void updateFromTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // The touch's distance above the bottom padding edge. With height 200, no padding, max 100
        // and a touch at y 50, this is 150/200 of max, giving progress 75; touches past either end
        // clamp to 0 or max.
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
        // The listener hears only real changes, with fromUser true.
        if (progress != getProgress()) {
            setProgress(progress);
            if (changeListener != null) {
                changeListener.onProgressChanged(this, progress, true);
            }
        }
    }
}
