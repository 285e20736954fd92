/*
 * Binds RoomUserFragment's views with Butter Knife. The constructor assigns the fragment's
 * recycler and swipe-refresh fields from views found by id in the source view, and unbind nulls
 * them; no click handlers are bound.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class RoomUserFragment_ViewBinding implements Unbinder {
  public RoomUserFragment fragment;

  public RoomUserFragment_ViewBinding(RoomUserFragment target, View source) {
    this.fragment = target;
    target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mSwpView = Utils.castView(Utils.findRequiredView(source, R.id.swp_view, "field 'mSwpView'"), R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomUserFragment target = this.fragment;
    // A second unbind throws, because the first one cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;
    target.mRcvList = null;
    target.mSwpView = null;
  }
}
