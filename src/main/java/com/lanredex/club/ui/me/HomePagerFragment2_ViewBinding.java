/*
 * Assigns HomePagerFragment2's single image view from the layout when it is constructed, and
 * clears it again in unbind.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

/**
 * Binds HomePagerFragment2's views from its layout.
 */
public class HomePagerFragment2_ViewBinding implements Unbinder {
    public HomePagerFragment2 target;

    public HomePagerFragment2_ViewBinding(final HomePagerFragment2 target, View source) {
        this.target = target;
        View view;
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomePagerFragment2 target = this.target;
        // A second unbind throws, because the target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
    }
}
