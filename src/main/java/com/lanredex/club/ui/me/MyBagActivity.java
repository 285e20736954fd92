/*
 * Shows a tabbed pager with one MyBagIndexFragment per entry of the R.array.k string array, and
 * each fragment is told its position through a "type" argument. initData builds the pages and
 * links the tabs to the pager. It also calls the fragment's initView whenever a page is selected,
 * and may jump to a starting tab taken from the indexType extra.
 */
package com.lanredex.club.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import app.base.BaseActivity;
import app.adapter.RoomPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的背包
 */
public class MyBagActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.shop_tabs)
    public SlidingTabLayout mShopTabs;
    @BindView(R.id.viewpager)
    public RtlViewPager mViewpager;
    @BindView(R.id.sv_player)
    public SvgaPlayerView mSvgaPlayerView;
    @BindView(R.id.enter_effect_view)
    public EnterEffectView mEnterEffectView;
    /**
     * Same order and size as titles, so one pager position indexes both lists.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles;

    @Override
    public void initData() {
        mTvTitle.setText(R.string.ph);
        titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.k)));
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new MyBagIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The limit equals the page count, so no page is destroyed when swiping away from it.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter mPagerAdapter = new RoomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(mPagerAdapter);
        mShopTabs.setViewPager(mViewpager);
        mShopTabs.setSnapOnTabClick(true);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The cast holds because every entry in fragments was created as MyBagIndexFragment
            // above.
            @Override
            public void onPageSelected(int position) {
                ((MyBagIndexFragment) fragments.get(position)).initView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // indexType is 1-based: with three titles, "2" passes the size check and selects position
        // 1. A non-numeric value makes parseInt throw, the exception is swallowed, and the pager
        // stays where it is.
        String indexType = getIntent().getStringExtra("indexType");
        if (!TextUtils.isEmpty(indexType)) {
            try {
                int index = Integer.parseInt(indexType);
                if (titles.size() >= index) {
                    mViewpager.setCurrentItem(index - 1);
                }
            } catch (Exception e) {
            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.b0;
    }

    /**
     * Only the back icon is routed here, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

}
