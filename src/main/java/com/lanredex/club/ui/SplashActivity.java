/*
 * Routes the user at launch: with no access id (null or empty) it opens LoginActivity, otherwise
 * MainActivity.
 */
package com.lanredex.club.ui;

import android.content.Intent;
import android.text.TextUtils;

import app.billing2.AppUtils;

import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginActivity;

import app.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public void initData() {
        if (TextUtils.isEmpty(AppUtils.accessId)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        // Finishing removes the splash screen, so going back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bl;
    }
}
