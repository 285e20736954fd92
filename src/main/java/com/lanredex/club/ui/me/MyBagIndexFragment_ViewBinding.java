/*
 * Wires MyBagIndexFragment's recycler and refresh layout from the inflated view, and fails if
 * either id is missing or has the wrong type. unbind sets both fields to null again.
 */
package com.lanredex.club.ui.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class MyBagIndexFragment_ViewBinding implements Unbinder {
  public MyBagIndexFragment target;

  public MyBagIndexFragment_ViewBinding(MyBagIndexFragment target, View source) {
    this.target = target;

    target.mRecyclerShop = Utils.castView(Utils.findRequiredView(source, R.id.recycler_shop, "field 'mRecyclerShop'"), R.id.recycler_shop, "field 'mRecyclerShop'", RecyclerView.class);
    target.mSwLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"), R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBagIndexFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerShop = null;
    target.mSwLayout = null;
  }
}
