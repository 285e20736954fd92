/*
 * Mirrors pages when the layout is right-to-left by wrapping the adapter in MirroredAdapter and
 * flipping every position the caller sees. setAdapter decides the mirroring. setCurrentItem,
 * getCurrentItem and the page listener wrappers then turn logical positions into physical ones and
 * back through flip. getAdapter hides the wrapper and returns the caller's adapter.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that follows the layout direction: in a right-to-left layout the pages are laid out
 * mirrored (the first page at the right). Callers keep logical positions (0 = first page) for the
 * adapter, current item and page listeners in both directions. The direction is read when the
 * adapter is set.
 */
public class RtlViewPager extends ViewPager {
    /**
     * Set only in setAdapter and read by every flip. Changing the direction afterwards has no
     * effect until the next setAdapter.
     */
    private boolean mirrored;
    /**
     * Maps each caller listener to the wrapper actually registered, so removeOnPageChangeListener
     * can find and remove the wrapper.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, with 3 pages, position 0 becomes 2 and 2 becomes 0. Without an adapter or
     * mirroring, the position is returned unchanged.
     */
    private int flip(int position) {
        PagerAdapter adapter = super.getAdapter();
        return mirrored && adapter != null ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is never mirrored.
        mirrored = adapter != null && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        super.setAdapter(mirrored ? new MirroredAdapter(adapter) : adapter);
        if (mirrored) {
            // Without this jump, the pager would open on physical page 0, which is the last
            // logical page.
            super.setCurrentItem(flip(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // The caller always gets back its own adapter, never the wrapper.
        return adapter instanceof MirroredAdapter ? ((MirroredAdapter) adapter).inner : adapter;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(flip(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(flip(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return flip(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Physical position p with offset f lies between pages p and p+1, which is logical
                // flip(p+1) plus 1-f. For example, with 3 pages, physical 1 at 0.25 is reported as
                // logical 0 at 0.75.
                if (mirrored && positionOffset > 0) {
                    // The pixel offset is rebuilt from the page width, minus padding and plus the
                    // margin, because the offset itself was inverted.
                    int width = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
                    listener.onPageScrolled(flip(position + 1), 1 - positionOffset,
                            (int) ((1 - positionOffset) * width));
                } else {
                    listener.onPageScrolled(flip(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(flip(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = listeners.remove(listener);
        // A listener that was never wrapped here is removed as it is.
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    /**
     * Shows the pages of an adapter in reverse order.
     */
    private static class MirroredAdapter extends PagerAdapter {
        final PagerAdapter inner;

        MirroredAdapter(PagerAdapter inner) {
            this.inner = inner;
            // Forwards the inner adapter's data changes, so the pager also sees count and position
            // changes.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * The inner adapter's current count is read on every call, so flipping stays right after
         * the data changes.
         */
        private int flip(int position) {
            return inner.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, flip(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, flip(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return inner.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            inner.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(flip(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = inner.getItemPosition(object);
            // Negative values, which are ViewPager's POSITION_UNCHANGED and POSITION_NONE, pass
            // through unchanged. Flipping them would turn them into invalid page indexes.
            return position >= 0 ? flip(position) : position;
        }
    }
}
