/*
 * A horizontally scrolling list row that reveals a delete button when swiped and snaps fully open
 * or closed on release. The listener set through setSlidingButtonListener must be a MusicAdapter.
 * Touches read and write its openedSlideView and call its closeMenu, so other open rows close when
 * this one is touched.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.MusicAdapter;

public class LeftSlideView extends HorizontalScrollView {
    public int maxScroll; // 水平滚动条可以滚动的最大偏移量
    public TextView deleteButton;
    public Boolean initialized = false;
    public SlidingButtonListener slidingListener;
    public Boolean open = false;

    public LeftSlideView(Context context) {
        super(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁止水平滚动条超出边界时的阴影效果
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // changed为true表明尺寸或位置已经改变
        super.onLayout(changed, l, t, r, b);
        // On every layout change the row closes and maxScroll is re-read from the delete button,
        // which onMeasure must already have found.
        if (changed) {
            scrollTo(0, 0);
            maxScroll = deleteButton.getWidth();
        }
    }

    /**
     * 初始化列表项参数
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout must contain a TextView with id tv_delete; it is looked up once, on the first
        // measure.
        if (!initialized) {
            deleteButton = (TextView) findViewById(R.id.tv_delete);
            initialized = true;
        }
    }

    /**
     * 滚动时设置删除按钮的水平平移
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        deleteButton.setTranslationX(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // Touching this row closes any other open row. The cast fails if the listener is
                // not a MusicAdapter.
                MusicAdapter adapter = (MusicAdapter) slidingListener;
                if (adapter.openedSlideView != null) {
                    if (adapter.openedSlideView != this) {
                        adapter.closeMenu();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to whichever end is nearer. With a 200px button, a scroll of 120 opens to
                // 200 and a scroll of 90 closes to 0. Only opening records this row in
                // openedSlideView; closing leaves the adapter's reference as it was.
                if (getScrollX() >= maxScroll / 2) {
                    smoothScrollTo(maxScroll, 0);
                    open = true;
                    ((MusicAdapter) slidingListener).openedSlideView = this;
                } else {
                    smoothScrollTo(0, 0);
                    open = false;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setSlidingButtonListener(SlidingButtonListener l) {
        slidingListener = l;
    }

    public interface SlidingButtonListener {
    }
}
