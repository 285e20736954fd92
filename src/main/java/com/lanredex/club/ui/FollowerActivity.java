/*
 * Screen with a title and a follower list view; it only sets the title, and the back button
 * finishes it.
 */
package com.lanredex.club.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

import app.base.BaseActivity;

public class FollowerActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  public TextView mTvTitle;
  @BindView(R.id.recycler_follower)
  public RecyclerView mRecyclerFollower;

  @Override
  public int getLayoutId() {
    return R.layout.ar;
  }

  @Override
  public void initData() {
    mTvTitle.setText(R.string.lt);
  }

  /**
   * No-argument handler that the binding calls for iv_back taps.
   */
  @OnClick({R.id.iv_back})
  public void onClick() {
    finish();
  }
}
