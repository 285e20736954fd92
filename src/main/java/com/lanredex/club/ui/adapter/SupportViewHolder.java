/*
 * Builds a standalone header view for three highlighted supporters, each with avatar, frame, name
 * and coins, plus a coin label and a time label. The constructor inflates the layout, binds the
 * annotated fields through SupportViewHolder_ViewBinding and posts a HeaderPoster to the UI
 * thread. Callers fill the views and set customer1 to customer3, and tapping an avatar opens that
 * supporter's homepage.
 */
package com.lanredex.club.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;

import app.room.model.UserListPage;

import app.listener.HeaderPoster;

public class SupportViewHolder {
    @BindView(R.id.iv_header_1)
    public ImageView mIvHeader1;
    @BindView(R.id.iv_header_bg1)
    public ImageView mIvHeaderBg1;
    @BindView(R.id.tv_name1)
    public TextView mTvName1;
    @BindView(R.id.tv_coin1)
    public TextView mTvCoin1;
    @BindView(R.id.top_layout1)
    public LinearLayout mTopLayout1;
    @BindView(R.id.iv_header_2)
    public ImageView mIvHeader2;
    @BindView(R.id.iv_header_bg2)
    public ImageView mIvHeaderBg2;
    @BindView(R.id.tv_name2)
    public TextView mTvName2;
    @BindView(R.id.tv_coin2)
    public TextView mTvCoin2;
    @BindView(R.id.top_layout2)
    public LinearLayout mTopLayout2;
    @BindView(R.id.iv_header_3)
    public ImageView mIvHeader3;
    @BindView(R.id.iv_header_bg3)
    public ImageView mIvHeaderBg3;
    @BindView(R.id.tv_name3)
    public TextView mTvName3;
    @BindView(R.id.tv_coin3)
    public TextView mTvCoin3;
    @BindView(R.id.tv_coin_me)
    public TextView mTvCoinMe;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.top_layout3)
    public LinearLayout mTopLayout3;
    @BindView(R.id.rl_layout)
    public FrameLayout mRlLayout;
    /**
     * The inflated layout, created without a parent; callers attach it where the header should
     * appear.
     */
    public View rootView;
    public final Context context;

    public SupportViewHolder(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.fy, null);
        ButterKnife.bind(this, rootView);
        // The HeaderPoster runs later on the UI thread, after the constructor has returned and
        // every field is bound.
        mRlLayout.post(new HeaderPoster(SupportViewHolder.this));
    }

    /**
     * Supporters behind the three avatars; a null slot makes its avatar tap do nothing.
     */
    public UserListPage.UserListItem customer1, customer2, customer3;

    @OnClick({R.id.iv_header_1,
            R.id.iv_header_2, R.id.iv_header_3})
    public void onClick(View view) {
        // Opens the homepage of the supporter in the tapped slot, passing false as the third
        // argument.
        switch (view.getId()) {
            case R.id.iv_header_1:
                if (customer1 != null)
                    HomepageActivity.start(context, customer1.customerId,false);
                break;
            case R.id.iv_header_2:
                if (customer2 != null)
                    HomepageActivity.start(context, customer2.customerId,false);
                break;
            case R.id.iv_header_3:
                if (customer3 != null)
                    HomepageActivity.start(context, customer3.customerId,false);
                break;
            default:
                break;

        }
    }
}
