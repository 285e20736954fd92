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

import bus.RxBus;
import app.room.PopupFactory;
import app.room.model.LoginState2;
import app.room.model.TypeParam;

import base.BaseActivity;

import callback.ConfirmAction;

/**
 * 设置页
 */
public class SetActivity extends BaseActivity {

    @BindView
    public TextView mTvTitle;
    @BindView
    public TextView mTvSetLan;
    @BindView
    public RelativeLayout mRlLanSet;
    @BindView
    public RelativeLayout mRlBlacklist;
    @BindView
    public RelativeLayout mRlSafe;
    @BindView
    public RelativeLayout mRlAgreement;
    @BindView
    public RelativeLayout mRlPrivacyAgreement;
    @BindView
    public RelativeLayout mRlAbout;
    @BindView
    public RelativeLayout mRlClearCache;
    @BindView
    public RelativeLayout mRlClearMsg;

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx);
    }

    /**
     * One handler serves every clickable row and picks by view id. An id handled here also needs a
     * listener in SetActivity_ViewBinding, or its case never runs.
     */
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
                // Agreement pages open in the in-app WebViewActivity with a localized title.
                WebViewActivity.start(context, "https://app-portal.example/#/other/userAgreement", getString(R.string.il));//用户协议
                break;
            case R.id.rl_privacy_agreement:
                WebViewActivity.start(context, "https://app-portal.example/#/other/privacyPolicy", getString(R.string.r7));//隐私声明
                break;
            case R.id.rl_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_clear_msg:
                PopupFactory.showConfirmNoCancel(context, getString(R.string.k1), new ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        // Runs only after the user confirms. It just posts TypeParam(1) on the
                        // bus, and nothing is cleared in this screen itself.
                        RxBus.Holder.INSTANCE.subject.onNext(new TypeParam(1));
                    }
                });
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.sbtn_logout:
                // Logout posts LoginState2(false) at once, with no confirmation. What follows
                // depends on the bus subscribers.
                RxBus.Holder.INSTANCE.subject.onNext(new LoginState2(false));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }
}
