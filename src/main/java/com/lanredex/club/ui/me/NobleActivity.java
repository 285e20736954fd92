/*
 * Hosts the noble title pages: one NobleFragment for each entry in a string-array resource, shown
 * in a swipeable pager with a sliding tab strip. The activity starts the noble list request itself
 * and hands the result to NobleListObserver, which receives this activity so it can reach its
 * pages and views. The first visible page comes from the "index" intent extra or, without one,
 * from the user's noble data in AppUtils.configService. The title bar's back and rules buttons are
 * handled in onClick.
 */
package com.lanredex.club.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.dialog.NobleRulePopView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import app.room.model.RoomPrivilege;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.network.api.NobleListObserver;
import app.handler.NoblePageChangeListener;

import app.billing2.AppUtils;
import app.util.StatusBarUtils;

import app.base.BaseActivity;

import com.lxj.xpopup.core.PopupInfo;

import app.adapter.RoomPagerAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 爵位信息
 */

public class NobleActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.shop_tabs)
    public SlidingTabLayout mShopTabs;
    @BindView(R.id.viewpager)
    public RtlViewPager mViewpager;
    @BindView(R.id.svga_play_ani)
    public SvgaPlayerView mSvgaPlayerView;

    public ArrayList<String> titles;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.b1;
    }

    @Override
    public void initView() {
        useDefaultStatusBar = false;
        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.rl_layout), false);
        mTvTitle.setText(R.string.q6);
        titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.n)));

        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new NobleFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its zero-based position as "type", which matches its index in the
            // pager.
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Keeping every page alive means switching tabs does not recreate the fragments.
        mViewpager.setOffscreenPageLimit(fragments.size());
        RoomPagerAdapter adapter = new RoomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(adapter);
        mShopTabs.setViewPager(mViewpager);
        mShopTabs.setSnapOnTabClick(true);

        mViewpager.addOnPageChangeListener(new NoblePageChangeListener(this));

        Flowable rxObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                this.apiClient.api.fetchNobleInfoList(this.apiClient.buildPostBody("funs/noble/list", ""))));
        // The observer is registered with addSubscription after subscribing, like the other
        // requests in these screens.
        NobleListObserver loadingObserver = new NobleListObserver(this, this.context);
        rxObservable.subscribe(loadingObserver);
        addSubscription(loadingObserver);


        // The "index" extra is one-based and 0 means none was given, e.g. index 2 opens the second
        // page.
        int index = getIntent().getIntExtra("index", 0);
        if (index != 0) {
            mViewpager.setCurrentItem(index - 1);
        } else {
            RoomPrivilege masterRoomPrivilege = AppUtils.configService;
            if (masterRoomPrivilege != null) {
                int tempIndex = masterRoomPrivilege.nobleId;
                // A nonzero selfBuyMaxNobleId takes precedence over nobleId; both are one-based,
                // so selfBuyMaxNobleId 3 selects page 2, and a final value of 0 or less leaves the
                // first page showing.
                if (masterRoomPrivilege.selfBuyMaxNobleId != 0) {
                    tempIndex = masterRoomPrivilege.selfBuyMaxNobleId;
                }

                if (tempIndex > 0) mViewpager.setCurrentItem(tempIndex - 1);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The right title button opens the noble rules popup with a fresh PopupInfo.
                PopupInfo popupConfig = new PopupInfo();
                NobleRulePopView ruleView = new NobleRulePopView(context);
                ruleView.popupInfo = popupConfig;
                ruleView.show();
                break;
        }
    }

}
