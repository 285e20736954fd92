package com.lanredex.club.ui.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanredex.club.R;

import app.room.model.TypeRequest;

import app.listener.SendClickListener;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.util.StatusBarUtils;

public class NoticeHalfActivity extends NoticeActivity {

    public static final int MODE = 0;

    @Override
    public void initView() {

        LinearLayout s = (LinearLayout) findViewById(R.id.ll_container);
        s.setBackgroundColor(AppUtils.getColor2(R.color.j3));

        int mode = MODE;
        switch (mode) {
            case 0:
                useDefaultStatusBar = false;
                StatusBarUtils.setStatusBar(this, 0, null, false);
                RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
                View tran = findViewById(R.id.view_tran);
                tran.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tran.getLayoutParams();
                layoutParams.height = AppUtils.dpToPx(200);
                tran.setLayoutParams(layoutParams);
                rlLayout.setBackgroundResource(R.drawable.p2);
                tran.setOnClickListener(new SendClickListener(this));
                break;
            default:
                break;
        }

        super.initView();

        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(10));
    }

}
