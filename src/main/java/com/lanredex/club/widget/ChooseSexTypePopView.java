package com.lanredex.club.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 选择性别或类型的弹框
 */
public class ChooseSexTypePopView extends BottomPopupView {
    @BindView(R.id.iv_choose_boy)
    public ImageView mIvChooseBoy;
    @BindView(R.id.iv_choose_girl)
    public ImageView mIvChooseGirl;
    /**
     * onCreate() treats every value other than 1 as girl, so set sexType before it runs to choose which
     * icon shows.
     */
    public int sexType; // 0: 女孩;   1:男孩

    public ChooseSexTypePopView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ff;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, this);
        Context context = this.getContext();
        if (sexType == 1) {
            mIvChooseBoy.setVisibility(VISIBLE);
            mIvChooseGirl.setVisibility(GONE);
        } else {
            mIvChooseGirl.setVisibility(VISIBLE);
            mIvChooseBoy.setVisibility(GONE);
        }

    }

    @OnClick({R.id.iv_down, R.id.fl_boy, R.id.fl_girl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down:
                dismiss();
                break;
            // Every branch calls dismiss(). Only fl_boy and fl_girl change sexType, and they do it
            // before that call.
            case R.id.fl_boy:
                sexType = 1;
                dismiss();
                break;
            case R.id.fl_girl:
                sexType = 0;
                dismiss();
                break;
        }
    }

}
