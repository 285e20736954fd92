/*
 * Ranking screen with three pages of RoomRankIndexFragment, created with indices 0, 1 and 2, shown
 * in a ViewPager with a SlidingTabLayout. Tab titles come from the string array R.array.m and are
 * paired with the fragments by position in RoomPagerAdapter. A page listener asks a fragment to
 * load its data when it is selected while its firstLoad flag is still set.
 */
package com.lanredex.club.ui.room;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;

import app.adapter.RoomPagerAdapter;
import app.base.BaseActivity;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class RoomRankActivity extends BaseActivity {
    @BindView(R.id.fl_title_container)
    public FrameLayout mFlTitleContainer;
    @BindView(R.id.c_table)
    public SlidingTabLayout mCTable;
    @BindView(R.id.rview_pager)
    public RtlViewPager mViewpager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles;

    @Override
    public int getLayoutId() {
        return R.layout.bd;
    }

    @Override
    public void initView() {
        // Cleared before the custom status bar call, which is given the title container view.
        useDefaultStatusBar = false;
        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.fl_title_container), false);

        titles = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.m)));
        RoomRankIndexFragment weekFragment = RoomRankIndexFragment.newInstance(0);
        RoomRankIndexFragment monthFragment = RoomRankIndexFragment.newInstance(1);
        RoomRankIndexFragment yearFragment = RoomRankIndexFragment.newInstance(2);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);
        // With the limit equal to the page count (3), ViewPager keeps all pages alive, so a
        // fragment that has loaded is not destroyed on swipe.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        mCTable.setViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RoomRankIndexFragment fragment = (RoomRankIndexFragment) fragments.get(position);
                if (fragment.firstLoad) {
                    fragment.loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

}
