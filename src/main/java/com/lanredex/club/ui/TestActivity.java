package com.lanredex.club.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;

import g5.BaseActivity;

public class TestActivity extends BaseActivity {
    @BindView
    public EdgeImageView mIvHeader;

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    public void initData() {

    }

    /**
     * Receives clicks from both search buttons bound in TestActivity_ViewBinding. It only reads
     * the clicked view's id.
     */
    @OnClick
    public void onClick(View view){
        view.getId();
    }
}
