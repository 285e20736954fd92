/*
 * Inflates layout bn, binds an EdgeImageView header, and receives clicks from two search buttons
 * in onClick through its generated binding.
 */
package com.lanredex.club.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;

import app.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    public EdgeImageView mIvHeader;

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_search, R.id.btn_search2})
    public void onClick(View view){
        view.getId();
    }
}
