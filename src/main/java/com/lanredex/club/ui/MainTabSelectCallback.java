/*
 * Forwards a tap on a main tab to MainActivity.setCurrentTab with the tab's position. A tap on the
 * tab that is already selected does nothing.
 */
package com.lanredex.club.ui;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The main tab bar's listener: a tap on a tab makes it the current one.
 */
public class MainTabSelectCallback implements OnTabSelectListener {
    public final MainActivity activity;

    public MainTabSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
