/*
 * Builds three RankIndexFragment pages in initView, one per title, and gives each its list type
 * through a "type" argument. It puts them into an RtlViewPager through RoomPagerAdapter and links
 * the tab strip to that pager. The pager is set up fully before the tabs are linked, so the strip
 * can read the page titles from its adapter.
 */
package com.lanredex.club.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RankRulePopView;
import com.lanredex.club.widget.RtlViewPager;

import app.adapter.RoomPagerAdapter;
import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * Global rankings: a pager of RankIndexFragment pages (type 0 wealth, 1 charm, 2 rooms) under a
 * tab strip, with a back button and a rules button.
 */
public class RankActivity extends BaseActivity {

    public SlidingTabLayout mTabs;
    public RtlViewPager mViewpager;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView() {
        mTabs = findViewById(R.id.rank_tabs);
        mViewpager = findViewById(R.id.rank_viewpager);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_rank_rule).setOnClickListener(v -> new RankRulePopView(context).show());

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.rank_tab_wealth));
        titles.add(getString(R.string.rank_tab_charm));
        titles.add(getString(R.string.rank_tab_room));
        // The loop index is the type argument, so a page's type always matches its title's
        // position: 0 for wealth, 1 for charm and 2 for room. Adding a title adds a page with the
        // next type.
        for (int type = 0; type < titles.size(); type++) {
            RankIndexFragment fragment = new RankIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The limit equals the page count, so all three pages stay alive once built and switching
        // tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // RtlViewPager reads the layout direction only when the adapter is set, so mirroring is
        // decided here.
        mViewpager.setAdapter(new RoomPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mTabs.setViewPager(mViewpager);
    }
}
