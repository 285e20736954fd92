package com.lanredex.club.ui;

import butterknife.BindView;

import com.lanredex.club.R;
import com.lanredex.club.widget.PwdEditText;

import g5.BaseActivity;

/**
 * Screen with a single password input. initData does nothing.
 */
public class TestPedActivity extends g5.BaseActivity {
    @BindView
    public PwdEditText mPwdEdit;

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    public void initData() {

    }
}
