/*
 * Connects RoomRankIndexFragment's annotated view fields to the views of its inflated layout, and
 * releases them again. The constructor looks up each id in the given root view, checks that it
 * exists and has the field's type, then stores it on the target. unbind clears the same fields so
 * the fragment stops holding those views.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import butterknife.internal.Utils;

public class RoomRankIndexFragment_ViewBinding implements Unbinder {
  public RoomRankIndexFragment target;

  public RoomRankIndexFragment_ViewBinding(RoomRankIndexFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent and castView throws when the view is not of
    // the expected class. Both errors name the field, so a layout change shows up at bind time
    // rather than as a later null.
    target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mSwpView = Utils.castView(Utils.findRequiredView(source, R.id.swp_view, "field 'mSwpView'"), R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mTvNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mIvHeader = Utils.castView(Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'"), R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", FlashTextView.class);
    target.mTvCoin = Utils.castView(Utils.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin'"), R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mFlSelContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_sel_container, "field 'mFlSelContainer'"), R.id.fl_sel_container, "field 'mFlSelContainer'", RelativeLayout.class);
    target.mMyLevelView = Utils.castView(Utils.findRequiredView(source, R.id.my_level_view, "field 'mMyLevelView'"), R.id.my_level_view, "field 'mMyLevelView'", MultipleLevelView.class);
  }

  @Override
  public void unbind() {
    RoomRankIndexFragment target = this.target;
    // Unbinding twice is an error: the first call clears target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvList = null;
    target.mSwpView = null;
    target.mTvNum = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvCoin = null;
    target.mFlSelContainer = null;
    target.mMyLevelView = null;
  }
}
