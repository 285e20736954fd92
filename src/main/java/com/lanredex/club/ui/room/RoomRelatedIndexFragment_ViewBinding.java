/*
 * Binds the fragment's swipe-refresh layout and RecyclerView from the given root view into its
 * fields. Each lookup fails at bind time if the id is absent or has the wrong type; unbind nulls
 * both fields and the target.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class RoomRelatedIndexFragment_ViewBinding implements Unbinder {
  public RoomRelatedIndexFragment target;

  public RoomRelatedIndexFragment_ViewBinding(RoomRelatedIndexFragment target, View source) {
    this.target = target;

    target.mSpLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSpLayout'"), R.id.sw_layout, "field 'mSpLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomRelatedIndexFragment target = this.target;
    // The target reference is the only marker of a live binding, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpLayout = null;
    target.mRecyclerView = null;
  }
}
