/*
 * Binds and releases the two views RoomPartyFragment marks with @BindView. It uses ButterKnife's
 * required lookup and typed cast, so a missing id or a wrong view type fails at bind time with the
 * field name in the message. unbind clears both fields and drops the target.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class RoomPartyFragment_ViewBinding implements Unbinder {
  public RoomPartyFragment target;

  public RoomPartyFragment_ViewBinding(RoomPartyFragment target, View source) {
    this.target = target;

    target.mRecyclerRoomHot = Utils.castView(Utils.findRequiredView(source, R.id.recycler_room_hot, "field 'mRecyclerRoomHot'"),
        R.id.recycler_room_hot, "field 'mRecyclerRoomHot'", RecyclerView.class);
    target.mSpLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSpLayout'"), R.id.sw_layout,
        "field 'mSpLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomPartyFragment target = this.target;
    // Checking the target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerRoomHot = null;
    target.mSpLayout = null;
  }
}
