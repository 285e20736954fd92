/*
 * Draws its text with a moving blue-red-yellow gradient while flashing is on, and with plain paint
 * otherwise. The gradient and matrix are built once, on the first size change with a nonzero
 * width. While flashing, each onDraw shifts the gradient and schedules the next redraw through
 * postInvalidateThrottled, which keeps the effect running until flashing is turned off.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.billing2.AppUtils;

public class FlashTextView extends AppCompatTextView {
    public LinearGradient gradient;
    public Matrix matrix;
    public Paint paint;
    public int maxWidth;
    public int translateX;
    public boolean flashing;
    public long lastTime = 0;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
    }

    /**
     * Accepts a request only if more than 140ms have passed since the last accepted one, and posts
     * the redraw 150ms later. The animation therefore advances about once every 150ms, and
     * requests inside the window are dropped.
     */
    public final void postInvalidateThrottled() {
        long time = System.currentTimeMillis();
        if (time - lastTime > 140) {
            lastTime = time;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            };
            AppUtils.mainHandler.postDelayed(runnable, 150);
        }
    }

    /**
     * Before the first size change gradient is null, so turning flashing on sets no shader;
     * onSizeChanged applies the shader later.
     */
    public FlashTextView setFlashing(boolean flashing) {
        if (flashing) {
            if (!this.flashing) {
                paint.setShader(gradient);
                postInvalidateThrottled();
            }
        } else {
            paint.setShader(null);
            postInvalidateThrottled();
        }
        this.flashing = flashing;
        return this;
    }

    /**
     * Works like setFlashing, but turning flashing off also sets the text colour from the
     * unFlashRes colour resource.
     */
    public FlashTextView setFlashingColor(boolean flashing, int unFlashRes) {
        if (flashing) {
            if (!this.flashing) {
                paint.setShader(gradient);
                postInvalidateThrottled();
            }
        } else {
            paint.setShader(null);
            setTextColor(getContext().getResources().getColor(unFlashRes));
            postInvalidateThrottled();
        }
        this.flashing = flashing;
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null && flashing) {
            // Each step is a fifth of the width. With maxWidth 500, translateX goes 100, 200 …
            // 1000, then 1100 exceeds 1000 and becomes 600. MIRROR tiling keeps the shifted
            // gradient continuous.
            translateX += maxWidth / 5;
            if (translateX > maxWidth * 2) {
                translateX -= maxWidth;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateThrottled();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first nonzero width is used; later resizes keep the original gradient width.
        if (maxWidth == 0) {
            maxWidth = getMeasuredWidth();
            if (maxWidth > 0) {
                gradient = new LinearGradient(
                        0, 0, maxWidth, 0,
                        new int[]{Color.BLUE, Color.RED, Color.YELLOW},
                        null, Shader.TileMode.MIRROR);
                if (flashing) {
                    paint.setShader(gradient);
                } else {
                    paint.setShader(null);
                }
                matrix = new Matrix();
            }
        }
    }
}
