/*
 * Binds MsgImageDialog.Builder's close and image views and sends clicks on both to Builder.onClick
 * through debouncing listeners. unbind nulls the fields and removes the listeners.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MsgImageDialog$Builder_ViewBinding implements Unbinder {
    public MsgImageDialog.Builder target;

    /**
     * These references are kept so unbind can detach the click listeners after the target's fields
     * are cleared.
     */
    public View closeView;
    public View imageView;

    public MsgImageDialog$Builder_ViewBinding(final MsgImageDialog.Builder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
        // handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onClick'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MsgImageDialog.Builder target = this.target;
        // Unbinding twice throws, because target is nulled the first time.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mIvImage = null;

        closeView.setOnClickListener(null);
        closeView = null;
        imageView.setOnClickListener(null);
        imageView = null;
    }
}
