package com.lanredex.club.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;

import o1.b_2;
import o1.c_2;

public class InitProfileActivity_ViewBinding implements Unbinder {
    public InitProfileActivity target;

    public View viewMale;
    public View viewFemale;
    public View viewOk;
    public View viewBack;

    public InitProfileActivity_ViewBinding(final InitProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = c_2.a(c_2.b(source,
                R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRcvList = c_2.a(c_2.b(source,
                R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'",
                RecyclerView.class);
        view = c_2.b(source, R.id.iv_male,
                "field 'mSbtnMale' and method 'onClick'");
        target.mSbtnMale = c_2.a(view, R.id.iv_male, "field 'mSbtnMale'",
                ImageView.class);
        viewMale = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.iv_female,
                "field 'mSbtnFemale' and method 'onClick'");
        target.mSbtnFemale = c_2.a(view, R.id.iv_female, "field 'mSbtnFemale'",
                ImageView.class);
        viewFemale = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.sbtn_ok,
                "field 'mSbtnOk' and method 'onClick'");
        target.mSbtnOk = c_2.a(view, R.id.sbtn_ok, "field 'mSbtnOk'",
                ShapeButton.class);
        viewOk = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InitProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRcvList = null;
        target.mSbtnMale = null;
        target.mSbtnFemale = null;
        target.mSbtnOk = null;

        viewMale.setOnClickListener(null);
        viewMale = null;
        viewFemale.setOnClickListener(null);
        viewFemale = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
