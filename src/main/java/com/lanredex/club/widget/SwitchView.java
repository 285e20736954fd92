/*
 * Draws a two-state switch and keeps its state in checked. A click flips it, redraws and calls the
 * listener with the new value. setCheckedNoEvent only redraws, so code that syncs the switch from
 * data does not set off its own change handler. onDraw reads checked on every frame to pick the
 * track colour and the end of the track where the thumb sits.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and reports the
 * new state to the listener; setCheckedNoEvent sets the state without reporting it.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF8C5BFF;
    private static final int COLOR_OFF = 0xFFD8D8D8;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // The state is flipped before the listener runs, so the listener and isChecked both
            // see the new value.
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setCheckedNoEvent(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 dp. resolveSize keeps that size unless the parent's spec is exact, or
        // is an at-most limit smaller than it.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the area inside the padding; a zero or negative inner size draws
        // nothing.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The radius is half the inner height, so the track ends are semicircles and the thumb's
        // centre sits one radius in from either end.
        float radius = h / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(COLOR_THUMB);
        float cx = checked ? track.right - radius : track.left + radius;
        // The thumb's radius is 2 dp less than the track ends', leaving a rim of track colour
        // around it. At 24 dp tall and density 2, the track radius is 24 px and the thumb's is 20
        // px.
        canvas.drawCircle(cx, track.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }
}
