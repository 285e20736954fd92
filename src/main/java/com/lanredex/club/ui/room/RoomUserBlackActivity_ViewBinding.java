/*
 * Binds RoomUserBlackActivity's views with Butter Knife. It fills the activity's title, recycler
 * and swipe-refresh fields from the source view and fails if any of those ids is absent. Back-icon
 * clicks go through a debouncing listener to onClick, which finishes the activity. unbind clears
 * those fields and the listener, and throws if called twice.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomUserBlackActivity_ViewBinding implements Unbinder {
  public RoomUserBlackActivity activity;

  public View backButton;

  public RoomUserBlackActivity_ViewBinding(RoomUserBlackActivity target,
      View source) {
    activity = target;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mSwpView = Utils.castView(Utils.findRequiredView(source, R.id.swp_view, "field 'mSwpView'"), R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    // Kept only so unbind can remove the listener set next.
    backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomUserBlackActivity target = activity;
    if(target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind fails at the null check instead of touching
    // the activity.
    activity = null;

    target.mTvTitle = null;
    target.mRcvList = null;
    target.mSwpView = null;

    // Detaching the listener drops the anonymous class's reference to the target activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
