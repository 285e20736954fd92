/*
 * Binds the four views RoomPersonFragment marks with @BindView: the refresh layout, the member
 * list, the request count text and the request row. Each lookup goes through ButterKnife's
 * required-view check and a typed cast, so a missing id or a wrong view type fails at bind time
 * and names the field. unbind clears all four fields.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class RoomPersonFragment_ViewBinding implements Unbinder {
  public RoomPersonFragment target;

  public RoomPersonFragment_ViewBinding(RoomPersonFragment target, View source) {
    this.target = target;

    target.mSpLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSpLayout'"), R.id.sw_layout,
        "field 'mSpLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num,
        "field 'mTvNum'", TextView.class);
    target.mRlReq = Utils.castView(Utils.findRequiredView(source, R.id.rl_ruser_req, "field 'mRlReq'"), R.id.rl_ruser_req,
        "field 'mRlReq'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomPersonFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws rather
    // than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpLayout = null;
    target.mRecyclerView = null;
    target.mTvNum = null;
    target.mRlReq = null;
  }
}
