/*
 * Shows incoming gifts on two stacked FrameLayout lines. Producers put GiftShowItems into
 * giftQueue.queue. The show task's thread only checks for waiting gifts and posts to mainHandler,
 * where one item is polled and passed to showGift. The clear task also works through mainHandler,
 * so both tasks change topItem, bottomItem and the line views on the main thread. showGift merges
 * the item into a line, places it on a line or replaces a line, and each line's view comes from
 * giftAdapter. The caller starts both tasks and sets giftAdapter.
 */
package com.lanredex.club.widget.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.gift.GiftShowItem;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The room's gift strip: two lines (top and bottom) that show the gifts sent in the room.
 * Gifts wait in giftQueue; the show task takes one every SHOW_INTERVAL_MS and puts it on a line
 * (a gift of the same sender, target and gift adds to the count of the line that shows it), the
 * clear task empties a line that has shown nothing new for SHOW_DURATION_MS. The room screen
 * stops both tasks in onPause and starts them again in onResume.
 */
public class GiftAniLayout extends LinearLayout {

    public static final long SHOW_INTERVAL_MS = 300;
    public static final long CLEAR_INTERVAL_MS = 500;
    public static final long SHOW_DURATION_MS = 3000;

    /** Gifts waiting to be shown, in arrival order. */
    public static class GiftQueue {
        /**
         * LinkedBlockingQueue is thread-safe, so gifts can be offered from any thread while the
         * show task polls it.
         */
        public final BlockingQueue<GiftShowItem> queue = new LinkedBlockingQueue<>();
    }

    /** Told each time a gift line shows or adds up. */
    public interface GiftShowListener {
        void onGiftShown(GiftShowItem item);
    }

    /**
     * Each start method makes a new single-thread executor when its executor is null or already
     * shut down.
     */
    public ScheduledExecutorService showExecutor;
    public ScheduledExecutorService clearExecutor;
    public GiftQueue giftQueue = new GiftQueue();
    public GiftShowListener listener;
    public GiftItemAdapter giftAdapter;
    // 两行当前显示的礼物
    public GiftShowItem topItem;
    public GiftShowItem bottomItem;

    public final FrameLayout topLine;
    public final FrameLayout bottomLine;
    /**
     * Both tasks post their view work here, because the executor threads must not touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GiftAniLayout(Context context) {
        this(context, null);
    }

    public GiftAniLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topLine = new FrameLayout(context);
        bottomLine = new FrameLayout(context);
        addView(topLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGiftAdapter(GiftItemAdapter adapter) {
        this.giftAdapter = adapter;
    }

    /**
     * Takes the next waiting gift every SHOW_INTERVAL_MS and shows it on the main thread.
     */
    public void startShowTask() {
        if (showExecutor == null || showExecutor.isShutdown()) {
            showExecutor = Executors.newScheduledThreadPool(1);
        }
        // The delay is fixed rather than the rate, and each run takes at most one gift. A burst of
        // ten gifts therefore needs roughly 3 s to show, and late runs never pile up.
        showExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                final GiftQueue gifts = giftQueue;
                // This emptiness check only decides whether to post at all; the gift is actually
                // taken on the main thread.
                if (gifts == null || gifts.queue.isEmpty()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read again on the main thread, because the public giftQueue field may
                        // have been replaced or set to null since the background check.
                        GiftQueue current = giftQueue;
                        // With no adapter nothing is polled, so gifts stay in the queue until an
                        // adapter is set.
                        if (current == null || giftAdapter == null) {
                            return;
                        }
                        // poll can return null if the gift was taken between the background check
                        // and this post.
                        GiftShowItem item = current.queue.poll();
                        if (item != null) {
                            showGift(item);
                        }
                    }
                });
            }
        }, 0, SHOW_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Empties each line that has shown nothing new for SHOW_DURATION_MS.
     */
    public void startClearTask() {
        if (clearExecutor == null || clearExecutor.isShutdown()) {
            clearExecutor = Executors.newScheduledThreadPool(1);
        }
        // First run after CLEAR_INTERVAL_MS and then CLEAR_INTERVAL_MS after each run, so a line
        // clears between 3 s and about 3.5 s after its last update.
        clearExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearExpired(System.currentTimeMillis());
                    }
                });
            }
        }, CLEAR_INTERVAL_MS, CLEAR_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Puts item on a line: adds it to a line that shows the same gift, else takes a free line, else
     * replaces the line shown longest.
     */
    public void showGift(GiftShowItem item) {
        long now = System.currentTimeMillis();
        // On a merge, the new item's count is added to the shown item and the shown item's
        // showTime is refreshed, so a steady stream of the same gift keeps its line from expiring.
        // The new item object itself is dropped.
        if (item.sameCombo(topItem)) {
            topItem.giftCount += item.giftCount;
            topItem.showTime = now;
            // Only the count text is rebound; the line's view is the single child that fillLine
            // added.
            giftAdapter.updateCount(topLine.getChildAt(0), topItem);
            notifyShown(topItem);
            return;
        }
        if (item.sameCombo(bottomItem)) {
            bottomItem.giftCount += item.giftCount;
            bottomItem.showTime = now;
            giftAdapter.updateCount(bottomLine.getChildAt(0), bottomItem);
            notifyShown(bottomItem);
            return;
        }
        item.showTime = now;
        // The top line is used if it is free, or if both lines are in use and top is no newer than
        // bottom. Otherwise bottom is used, which covers a free bottom line and a newer top. With
        // top shown at t=1000 and bottom at t=2000, top is replaced.
        boolean useTop = topItem == null
                || (bottomItem != null && topItem.showTime <= bottomItem.showTime);
        if (useTop) {
            topItem = item;
            fillLine(topLine, item);
        } else {
            bottomItem = item;
            fillLine(bottomLine, item);
        }
        notifyShown(item);
    }

    public void clearExpired(long now) {
        // The comparison is >=, so with SHOW_DURATION_MS 3000 a line last updated at t=10000
        // clears at any check from t=13000 on.
        if (topItem != null && now - topItem.showTime >= SHOW_DURATION_MS) {
            topItem = null;
            topLine.removeAllViews();
        }
        if (bottomItem != null && now - bottomItem.showTime >= SHOW_DURATION_MS) {
            bottomItem = null;
            bottomLine.removeAllViews();
        }
    }

    private void fillLine(FrameLayout line, GiftShowItem item) {
        // Clearing first leaves the new view as the line's only child, which updateCount later
        // reads as child 0.
        line.removeAllViews();
        View view = giftAdapter.createView(line);
        giftAdapter.bind(view, item);
        line.addView(view);
    }

    private void notifyShown(GiftShowItem item) {
        if (listener != null) {
            listener.onGiftShown(item);
        }
    }
}
