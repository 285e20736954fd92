package com.lanredex.club.ui;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanredex.club.R;

import app.base.BaseActivity;
import app.room.model.TabItem;

import java.util.ArrayList;

/**
 * The main screen, opened after sign-in: a bottom tab bar (home, messages, me) over the page of
 * the selected tab.
 */
public class MainActivity extends BaseActivity {

    public CommonTabLayout mTabLayout;
    public ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    // set while a forced update is on screen
    public boolean forceUpdatePending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        tabs.add(new TabItem(getString(R.string.tab_home), R.drawable.ic_tab_home, R.drawable.ic_tab_home_sel));
        tabs.add(new TabItem(getString(R.string.tab_message), R.drawable.ic_tab_message, R.drawable.ic_tab_message_sel));
        tabs.add(new TabItem(getString(R.string.tab_me), R.drawable.ic_tab_me, R.drawable.ic_tab_me_sel));
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new MainTabSelectCallback(this));
    }

    /** Selects the tab at position; a position outside the tabs changes nothing. */
    public void setCurrentTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            mTabLayout.setCurrentTab(position);
        }
    }
}
