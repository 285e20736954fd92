package com.lanredex.club.ui;

import android.content.Intent;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginActivity;

import app.base.BaseActivity;
import app.billing2.EventBus;
import app.room.model.LoginState2;
import app.room.model.TabItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The main screen, opened after sign-in: a bottom tab bar (home, messages, me) over the page of
 * the selected tab. A logged-out state on the event bus (an expired login, logging out) brings the
 * login screen back, which clears the stored login.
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

        addSubscription(EventBus.EventBusHolder.instance.observe(LoginState2.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // an expired login is announced more than once; the first one is acted on
                    if (!state.isLogin && !isFinishing()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }));
    }

    /** Selects the tab at position; a position outside the tabs changes nothing. */
    public void setCurrentTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            mTabLayout.setCurrentTab(position);
        }
    }
}
