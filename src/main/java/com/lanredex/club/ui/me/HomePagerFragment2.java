/*
 * A profile pager page that only inflates its layout and binds a single image view. Its initData
 * does nothing.
 */
package com.lanredex.club.ui.me;

import android.widget.ImageView;

import app.base.BaseFragment;

import butterknife.BindView;

import com.lanredex.club.R;

public class HomePagerFragment2 extends BaseFragment {
    public boolean loaded;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;

    @Override
    public int getLayoutId() {
        return R.layout.dk;
    }

    @Override
    public void initData() {}
}
