/*
 * Scrolls a list on its own in a fixed cycle and pauses while it is touched. startAutoPoll sets
 * both flags, and after 1000 ms resumeRunnable posts scrollTask. scrollTask then reposts itself
 * every 3000 ms while running and scrolling are both true. ScrollRunnable holds the view through a
 * weak reference, so a pending task does not keep a discarded view reachable. stopAutoPoll clears
 * running and removes both posted tasks.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

  //当前position
  public int currentPosition = 0;
  //每条目占用的高度
  public int itemHeight;
  //是否在滚动
  public boolean scrolling;
  //是否在running
  public boolean running;

  //延迟后启动滚动任务
  public Runnable resumeRunnable = new Runnable() {
    @Override public void run() {
      postDelayed(scrollTask, 3000);
    }
  };
  //滚动任务
  public ScrollRunnable scrollTask = new ScrollRunnable(this);

  public static class ScrollRunnable implements Runnable {
    public final WeakReference<AutoPollRecyclerView> recyclerViewRef;

    public ScrollRunnable(AutoPollRecyclerView recyclerView) {
      recyclerViewRef = new WeakReference<>(recyclerView);
    }

    @Override public void run() {
      try {
        AutoPollRecyclerView recyclerView = recyclerViewRef.get();
        // The height is measured once from the child at currentPosition. If that child or the view
        // itself is gone, the NullPointerException is caught below and nothing is reposted, so
        // polling stops.
        if (recyclerView.itemHeight == 0) {
          //初始化item的高度
          recyclerView.itemHeight =
              recyclerView.getLayoutManager().findViewByPosition(recyclerView.currentPosition).getHeight();
        }
        if (recyclerView.running && recyclerView.scrolling) {
          // Trace: at positions 0 and 1 it scrolls down one item height and advances. At position
          // 2 it scrolls back three item heights and resets to 0, so one cycle takes three ticks
          // of 3000 ms.
          if (recyclerView.currentPosition < 2) {
            recyclerView.smoothScrollBy(0, recyclerView.itemHeight);
            recyclerView.postDelayed(recyclerView.scrollTask, 3000);
            recyclerView.currentPosition++;
          } else {
            recyclerView.smoothScrollBy(0, -recyclerView.itemHeight * 3);
            recyclerView.postDelayed(recyclerView.scrollTask, 3000);
            recyclerView.currentPosition = 0;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public AutoPollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Stopping first removes pending posts, so repeated calls do not stack timers; the first scroll
   * comes 4000 ms after the call.
   */
  public void startAutoPoll() {
    stopAutoPoll();
    scrolling = true;
    running =true;
    postDelayed(resumeRunnable, 1000);
  }

  /**
   * scrolling stays true, so the next touch release restarts polling.
   */
  public void stopAutoPoll() {
    running = false;
    removeCallbacks(resumeRunnable);
    removeCallbacks(scrollTask);
  }

  /**
   * 获取当前的position
   */
  public int getCurrentPosition() {
    return currentPosition;
  }

  /**
   * super.onTouchEvent is never called and true is returned for every event, so a finger cannot
   * scroll the list. A press pauses polling; release, cancel or outside restarts it once
   * startAutoPoll has been called.
   */
  @Override public boolean onTouchEvent(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (running) {
          stopAutoPoll();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_UP:
        if (scrolling) {
          startAutoPoll();
        }
        break;
    }
    return true;
  }
}
