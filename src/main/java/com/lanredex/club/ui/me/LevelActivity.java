/*
 * Sets up a tabbed screen with one LevelFragment per entry of the string array R.array.d, each
 * given its index as the "type" argument. The fragments and titles go to a RoomPagerAdapter on the
 * pager, and the tab strip follows the pager. Selecting a page calls that fragment's
 * refreshLevelData.
 */
package com.lanredex.club.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;

import app.util.StatusBarUtils;
import app.base.BaseActivity;
import app.adapter.RoomPagerAdapter;
import app.listener.HeaderPoster;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.view_temp)
    public View mViewTemp;
    @BindView(R.id.viewpager)
    public RtlViewPager mViewpager;
    @BindView(R.id.tabs)
    public SlidingTabLayout mTabs;

    public ArrayList<String> tabTitles;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        useDefaultStatusBar = false;
        StatusBarUtils.setStatusBar(this, 0, null, false);
        // The HeaderPoster runs later from the view's message queue rather than inside initData.
        mViewTemp.post(new HeaderPoster(this));
        tabTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.d)));
        for (int i = 0; i < tabTitles.size(); i++) {
            Fragment fragment = new LevelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A limit equal to the page count keeps every fragment's page alive while switching tabs.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter adapter = new RoomPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(adapter);
        // The tabs are attached after the adapter is set, since they take their titles and count
        // from it.
        mTabs.setViewPager(mViewpager);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((LevelFragment) fragments.get(position)).refreshLevelData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.aw;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
