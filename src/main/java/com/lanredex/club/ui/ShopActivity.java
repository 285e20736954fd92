/*
 * Shop screen with one tab for each entry in a string array. initData creates a ShopIndexFragment
 * per title, numbered by position, passes them to a RoomPagerAdapter on the view pager and links
 * the sliding tab bar to it. Selecting a page calls initView on that page's fragment. A nonzero
 * "type" extra schedules a DeferredUiRunnable 200 ms later. The back view closes the screen and
 * the right-hand text opens MyBagActivity.
 */
package com.lanredex.club.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.ui.me.MyBagActivity;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.BaseActivity;

import app.handler.DeferredUiRunnable;

import app.adapter.RoomPagerAdapter;

/**
 * 商城页
 */
public class ShopActivity extends BaseActivity{
    /**
     * tab标题
     */
    public ArrayList<String> titles;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.shop_tabs)
    public SlidingTabLayout mShopTabs;
    @BindView(R.id.viewpager)
    public RtlViewPager mViewpager;
    @BindView(R.id.sv_player)
    public SvgaPlayerView mSvgaPlayerView;
    @BindView(R.id.enter_effect_view)
    public EnterEffectView mEnterEffectView;
    /**
     * 标题对应的fragment
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which skips the delayed runnable at the end.
        int type = intent.getIntExtra("type", 0);
        mTvTitle.setText(R.string.u4);
        String[] secondTitle = getResources().getStringArray(R.array.k);
        //tab的小标题名
        titles = new ArrayList<>(Arrays.asList(secondTitle));
        // Example: a three-entry array yields three fragments whose "type" arguments are 0, 1 and
        // 2, matching their tab positions.
        for (int i = 0; i < titles.size(); i++) {
            ShopIndexFragment fragment = new ShopIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // With the limit equal to the page count, pages already created are kept rather than
        // destroyed when the user switches tabs.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        // The adapter must already be set, because the tab bar builds its tabs from the pager's
        // adapter.
        mShopTabs.setViewPager(mViewpager);
        mShopTabs.setSnapOnTabClick(true);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because each fragment added above is a ShopIndexFragment, and the
                // position indexes the same list the adapter was given.
                ShopIndexFragment fragment = (ShopIndexFragment) fragments.get(position);
                fragment.initView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (type != 0) {
            // Posted on the pager, so it runs on the UI thread 200 ms after setup, with this
            // activity and the type value as its inputs.
            mViewpager.postDelayed(new DeferredUiRunnable(this, type), 200);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @OnClick({R.id.tv_right})
    public void onRightClick() {
        // The shop stays underneath in the back stack, so returning from the bag comes back here.
        Intent intent = new Intent(context, MyBagActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }
}
