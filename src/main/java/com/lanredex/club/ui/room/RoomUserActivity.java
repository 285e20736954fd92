/*
 * Shows the current room's user lists as ViewPager pages of RoomUserFragment, each told its list
 * through a "managerType" argument. Member type 1 gets three pages (managerType 2, 3 and 4) under
 * visible tabs. Other member types get two pages (3 and 4) with the tab strip hidden. The
 * "indexType" extra picks the opening page.
 */
package com.lanredex.club.ui.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;

import app.voice.RoomRtcManager;

import app.base.BaseActivity;

import app.adapter.RoomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomUserActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  public TextView mTvTitle;
  @BindView(R.id.video_tabs)
  public SlidingTabLayout mVideoTabs;
  @BindView(R.id.view_pager)
  public ViewPager mViewPager;
  public List<Fragment> fragments;
  public String[] titles;

  @Override
  public void initData() {
    Intent intent = getIntent();
    mTvTitle.setText(R.string.oo);
    // Defaults to 0 when the extra is absent.
    int indexType = intent.getIntExtra("indexType", 0);

    boolean isRoomOwner = RoomRtcManager.Holder.INSTANCE.roomInfo.memberType == 1;

    fragments = new ArrayList<>();
    RoomUserFragment anchorFragment = new RoomUserFragment();
    Bundle anchorBundle = new Bundle();
    anchorBundle.putInt("managerType", 3);
    anchorFragment.setArguments(anchorBundle);
    RoomUserFragment memberFragment = new RoomUserFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("managerType", 4);
    memberFragment.setArguments(bundle);
    if (!isRoomOwner) {
      fragments.add(anchorFragment);
      fragments.add(memberFragment);
      titles = new String[]{getString(R.string.io), getString(R.string.oo)};
      mVideoTabs.setVisibility(View.GONE);
    } else {
      RoomUserFragment managerFragment = new RoomUserFragment();
      Bundle bundle2 = new Bundle();
      bundle2.putInt("managerType", 2);
      managerFragment.setArguments(bundle2);
      fragments.add(managerFragment);
      fragments.add(anchorFragment);
      fragments.add(memberFragment);
      titles = new String[]{getString(R.string.oi), getString(R.string.io), getString(R.string.oo)};
    }

    // With the limit equal to the page count, every page stays created while swiping.
    mViewPager.setOffscreenPageLimit(fragments.size());
    RoomPagerAdapter adapter = new RoomPagerAdapter(getSupportFragmentManager(),  fragments, titles);
    mViewPager.setAdapter(adapter);
    mVideoTabs.setViewPager(mViewPager);
    // Without the manager page, positions shift down by one: RoomSetActivity's indexType 1
    // (anchors) opens tab 0 and 2 (members) opens tab 1, while the three-page layout uses
    // indexType directly.
    if (!isRoomOwner) {
      mVideoTabs.setCurrentTab(indexType - 1);
    } else {
      mVideoTabs.setCurrentTab(indexType);
    }
  }

  @OnClick(R.id.iv_back)
  public void onClick() {
    finish();
  }



  @Override
  public int getLayoutId() {
    return R.layout.bg;
  }
}
