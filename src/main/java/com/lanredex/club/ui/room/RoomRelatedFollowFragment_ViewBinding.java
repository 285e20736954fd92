/*
 * Binds RoomRelatedFollowFragment's refresh layout and recycler view from its layout, failing at
 * once if either id is missing or has the wrong type. unbind clears both fields and throws if
 * called a second time.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class RoomRelatedFollowFragment_ViewBinding implements Unbinder {
  public RoomRelatedFollowFragment target;

  public RoomRelatedFollowFragment_ViewBinding(RoomRelatedFollowFragment target, View source) {
    this.target = target;

    // Both views are required, so the layout must contain sw_layout and recycler.
    target.mSpLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSpLayout'"), R.id.sw_layout, "field 'mSpLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomRelatedFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpLayout = null;
    target.mRecyclerView = null;
  }
}
