// Stand-in for MZBannerView (not served here): see README, "Stand-ins".
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner: setPages gives the items and the creator of the holder that makes each page's
 * view; a row of dots under the pages marks the current one. With looping on (the default),
 * start() turns the page every few seconds and the last page goes on to the first.
 */
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;

    /**
     * Turning goes on here while the pages are touched, whereas MZBannerView stops its loop on a
     * touch and starts it again when the finger lifts.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning || pages.size() < 2) {
                return;
            }
            // Wrapping with % makes the last page scroll back across every page to the first,
            // whereas MZBannerView loops through a page count many times the item count, so it
            // keeps moving forward.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No XML attributes are read and the pager fills the whole view, whereas MZBannerView's
        // default MZ mode shows the neighbouring pages at the sides with margins and a scaling
        // transformer.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorContainer, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Shows these items, one page each, from the first; the creator's holders make the pages. */
    public void setPages(List<T> items, MZHolderCreator creator) {
        this.pages = items == null ? new ArrayList<T>() : items;
        this.holderCreator = creator;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = holderCreator.createViewHolder();
                View page = holder.createView(container.getContext());
                container.addView(page);
                holder.onBind(container.getContext(), position, pages.get(position));
                final int clicked = position;
                page.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, clicked);
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicators();
    }

    /** The drawables of the dots: one for the other pages, one for the current page. */
    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        this.indicatorUnselectedRes = unselectedRes;
        this.indicatorSelectedRes = selectedRes;
        buildIndicators();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Starts turning the pages by themselves (only when looping is on). */
    public void start() {
        if (!canLoop || turning) {
            return;
        }
        turning = true;
        handler.postDelayed(turnPage, TURN_DELAY_MS);
    }

    public void pause() {
        turning = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (pages.size() < 2) {
            return;
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        markIndicator(viewPager.getCurrentItem());
    }

    private void markIndicator(int current) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == current ? indicatorSelectedRes : indicatorUnselectedRes;
            // With no setIndicatorRes call both resources stay 0, so the dots stay empty;
            // MZBannerView draws its own default dot drawables instead.
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }
}
