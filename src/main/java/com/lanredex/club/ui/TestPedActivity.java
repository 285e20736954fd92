/*
 * Inflates layout b8 and exposes its PwdEditText through mPwdEdit.
 */
package com.lanredex.club.ui;

import butterknife.BindView;

import com.lanredex.club.R;
import com.lanredex.club.widget.PwdEditText;


public class TestPedActivity extends app.base.BaseActivity {
    @BindView(R.id.pwd_edit)
    public PwdEditText mPwdEdit;

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    public void initData() {

    }
}
