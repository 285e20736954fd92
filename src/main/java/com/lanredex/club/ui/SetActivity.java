/*
 * Settings screen that turns taps on its rows into navigation. A tap opens another screen, opens a
 * web page with a localized title, or publishes an event on the app's EventBus subject for
 * clearing messages or logging out. What those events do is left to their subscribers. Every click
 * arrives through the one onClick, which switches on the tapped view's id, and ids with no case
 * are ignored.
 */
package com.lanredex.club.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.AboutActivity;
import com.lanredex.club.ui.me.AccountManageActivity;
import com.lanredex.club.ui.me.FeedbackActivity;
import com.lanredex.club.ui.set.LanSetActivity;

import app.billing2.EventBus;
import app.room.PopupFactory;
import app.room.model.LoginState2;
import app.room.model.TypeParam;

import app.base.BaseActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 设置页
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_set_lan)
    public TextView mTvSetLan;
    @BindView(R.id.rl_lan_set)
    public RelativeLayout mRlLanSet;
    @BindView(R.id.rl_blacklist)
    public RelativeLayout mRlBlacklist;
    @BindView(R.id.rl_safe)
    public RelativeLayout mRlSafe;
    @BindView(R.id.rl_agreement)
    public RelativeLayout mRlAgreement;
    @BindView(R.id.rl_privacy_agreement)
    public RelativeLayout mRlPrivacyAgreement;
    @BindView(R.id.rl_about)
    public RelativeLayout mRlAbout;
    @BindView(R.id.rl_clear_cache)
    public RelativeLayout mRlClearCache;
    @BindView(R.id.rl_clear_msg)
    public RelativeLayout mRlClearMsg;

    @Override
    public void initData() {
        // Only the title is set here; the rows need no loaded data.
        mTvTitle.setText(R.string.tx);
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_lan_set:
                startActivity(new Intent(context, LanSetActivity.class));
                break;
            case R.id.rl_blacklist:
                RelationshipListActivity.start(context, 3);
                break;
            case R.id.rl_safe:
                startActivity(new Intent(context, AccountManageActivity.class));
                break;
            case R.id.rl_agreement:
                // Opens the page in WebViewActivity, using the localized string as the page title.
                WebViewActivity.startWithUrlAndTitle(context, "https://app-portal.example/#/other/userAgreement", getString(R.string.il));//用户协议
                break;
            case R.id.rl_privacy_agreement:
                WebViewActivity.startWithUrlAndTitle(context, "https://app-portal.example/#/other/privacyPolicy", getString(R.string.r7));//隐私声明
                break;
            case R.id.rl_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_clear_msg:
                // The event is published only from onConfirm, so dismissing the dialog publishes
                // nothing.
                PopupFactory.showConfirmNoCancel(context, getString(R.string.k1), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The screen stays open after publishing, and any effect comes from
                        // whoever subscribes to the subject.
                        EventBus.EventBusHolder.instance.subject.onNext(new TypeParam(1));
                    }
                });
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.sbtn_logout:
                // Logout only emits LoginState2(false) and does not finish this activity itself;
                // the reaction belongs to the event's subscribers.
                EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(false));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }
}
