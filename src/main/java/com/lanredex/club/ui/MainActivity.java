package com.lanredex.club.ui;

import com.lanredex.club.R;

import app.base.BaseActivity;

/**
 * The main screen, opened after sign-in: the tab pages of the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
