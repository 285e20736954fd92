/*
 * Butter Knife binding for FollowerActivity. It finds and casts the title and list views into the
 * activity and routes iv_back clicks to onClick through a debouncing listener. unbind clears
 * everything once and throws if it is repeated.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class FollowerActivity_ViewBinding implements Unbinder {
  public FollowerActivity target;

  public View ivBackView;

  public FollowerActivity_ViewBinding(final FollowerActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerFollower = Utils.castView(Utils.findRequiredView(source, R.id.recycler_follower, "field 'mRecyclerFollower'"), R.id.recycler_follower, "field 'mRecyclerFollower'", RecyclerView.class);
    // The activity has no field for iv_back, so only this binding keeps the view, for use in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FollowerActivity target = this.target;
    // A second unbind finds target already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerFollower = null;

    // Detaching the listener removes the view's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
