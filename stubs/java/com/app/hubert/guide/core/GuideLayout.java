// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

/**
 * The view of one guide page: a dimmed background with the highlights cut out of it and the
 * page's layout on top. It takes every touch: a tap inside a highlight goes to that highlight's
 * click listener; any other tap dismisses the page when the page is everywhere-cancelable.
 * Highlight rectangles are given in window coordinates and drawn relative to this view.
 */
@SuppressLint("ViewConstructor")
public class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int[] location = new int[2];
    private float downX;
    private float downY;

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing the highlights needs an offscreen layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setClickable(true);

        // NewbieGuide also passes the inflated view to the page's layout-inflated listener; this
        // stub never calls one.
        if (page.getLayoutResId() != 0) {
            View content = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
            addView(content);
            for (int id : page.getClickToDismissIds()) {
                View dismissView = content.findViewById(id);
                if (dismissView != null) {
                    // Here dismissing goes straight to the controller, while NewbieGuide first
                    // plays the page's exit animation if one is set.
                    dismissView.setOnClickListener(v -> controller.onPageDismissed());
                }
            }
        }
    }

    /** A highlight's rectangle moved into this view's coordinates. */
    private RectF localRect(HighLight highLight) {
        getLocationInWindow(location);
        RectF rectF = new RectF(highLight.getRectF());
        rectF.offset(-location[0], -location[1]);
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight highLight : page.getHighLights()) {
            RectF rectF = localRect(highLight);
            int round = highLight.getRound();
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(),
                            Math.max(rectF.width(), rectF.height()) / 2f, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rectF, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                case RECTANGLE:
                default:
                    canvas.drawRoundRect(rectF, round, round, clearPaint);
                    break;
            }
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, rectF, this, controller);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onClickListener != null && localRect(highLight).contains(x, y)) {
                options.onClickListener.onClick(this);
                return;
            }
        }
        if (page.isEverywhereCancelable()) {
            controller.onPageDismissed();
        }
    }
}
