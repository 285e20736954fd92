/*
 * Binds RoomProfileActivity's annotated fields by looking up each view id in the source view and
 * casting it to the field's type. The photo, create and back views forward clicks to the
 * activity's onClick(View), each through a DebouncingOnClickListener. unbind clears the activity's
 * fields and the stored views' listeners, and can run only once per binding.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is how a second unbind is detected.
     */
    public RoomProfileActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    public View photoView;

    public View createView;

    public View backView;

    public RoomProfileActivity_ViewBinding(RoomProfileActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a layout without any of
        // these views fails at bind time rather than later.
        target.mTvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
        target.mIvPhoto = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        photoView = view;
        // Debouncing drops rapid repeat taps, so a double tap on create does not start two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtName = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.edt_name, "field 'mEdtName'"), R.id.edt_name, "field 'mEdtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sbtn_create, "field 'mSbtnCreate' and method 'onClick'");
        target.mSbtnCreate = Utils.findRequiredViewAsType(view, R.id.sbtn_create, "field 'mSbtnCreate'", ShapeButton.class);
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNameErrorTips = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_name_error_tips, "field 'mTvNameErrorTips'"), R.id.tv_name_error_tips, "field 'mTvNameErrorTips'", TextView.class);
        target.mEdtContent = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'"), R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mTvInputCnt = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_input_cnt, "field 'mTvInputCnt'"), R.id.tv_input_cnt, "field 'mTvInputCnt'", TextView.class);
        // The back view has no field, only the click handler, so it is reached solely through
        // backView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RoomProfileActivity target = this.target;
        // Calling unbind twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvPhoto = null;
        target.mEdtName = null;
        target.mSbtnCreate = null;
        target.mTvNameErrorTips = null;
        target.mEdtContent = null;
        target.mTvInputCnt = null;

        photoView.setOnClickListener(null);
        photoView = null;
        createView.setOnClickListener(null);
        createView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
