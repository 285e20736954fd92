package com.lanredex.club.ui.msg;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanredex.club.R;

import app.room.model.TypeRequest;

import app.listener.SendClickListener;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.util.StatusBarUtils;

/**
 * Half-screen chat: a 200dp transparent strip on top, its own background, and a transparent status
 * bar.
 */
public class ChatHalfActivity extends ChatActivity {
    public static final int DEFAULT_MODE = 0;


    @Override
    public void initView() {
        // These changes are made before super.initView runs. The root views are looked up directly
        // here, not through bound fields.
        ConstraintLayout clContainer = (ConstraintLayout) findViewById(R.id.cl_container);
        clContainer.setBackgroundColor(AppUtils.getColor2(R.color.chat_half_bg));
        // No default white status bar: it stays transparent over the room.
        useDefaultStatusBar = false;
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, 0);


        View transparentView = findViewById(R.id.view_tran);
        transparentView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams tempLayoutParamsTran = (ConstraintLayout.LayoutParams) transparentView.getLayoutParams();
        // The height is given in dp and converted to pixels for this device.
        tempLayoutParamsTran.height = AppUtils.dpToPx(200);
        transparentView.setLayoutParams(tempLayoutParamsTran);
        LinearLayout rlLayout = (LinearLayout) findViewById(R.id.rl_layout);
        rlLayout.setBackgroundResource(R.drawable.bg_chat_half);
        // Taps on the transparent strip go to SendClickListener.
        transparentView.setOnClickListener(new SendClickListener(this));

        super.initView();
        // This request goes out only after the parent's setup has finished.
        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(10));
    }
}
