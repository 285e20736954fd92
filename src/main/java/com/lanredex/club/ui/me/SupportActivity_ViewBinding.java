/*
 * Connects SupportActivity's annotated fields to views found by id in the given source, and routes
 * back-button clicks to the activity's onClick. The constructor resolves every view up front
 * through Utils.findRequiredView, which throws if an id is missing. unbind clears the fields and
 * the listener and may run only once.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SupportActivity_ViewBinding implements Unbinder {
  public SupportActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  public View ivBackView;

  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    target.mViewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
    View view;
    // The back view is looked up once and used both for the mIvBack field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerSupport = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.recycler_support, "field 'mRecyclerSupport'"), R.id.recycler_support, "field 'mRecyclerSupport'", RecyclerView.class);
    target.mSwLayout = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"), R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTemp = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerSupport = null;
    target.mSwLayout = null;

    // Detaching the listener drops the reference from the view to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
