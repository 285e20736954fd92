/*
 * Looks up the three views MedelPlayPopView needs by id, stores them in its fields, and nulls
 * those fields on unbind. findRequiredView fails if an id is missing from the source view.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.SvgaPlayerView;

import butterknife.internal.Utils;

public class MedelPlayPopView_ViewBinding implements Unbinder {
    public MedelPlayPopView target;

    public MedelPlayPopView_ViewBinding(MedelPlayPopView target, View source) {
        this.target = target;

        // castView checks that each found view has the declared class before assigning it.
        target.mIvEdge = Utils.castView(Utils.findRequiredView(source, R.id.iv_edge, "field 'mIvEdge'"), R.id.iv_edge, "field 'mIvEdge'", ImageView.class);
        target.mTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_pop_content, "field 'mTv'"), R.id.tv_pop_content, "field 'mTv'", TextView.class);
        target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.pop_svga_player, "field 'mSvgaPlayerView'"), R.id.pop_svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
    }

    @Override
    public void unbind() {
        MedelPlayPopView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvEdge = null;
        target.mTv = null;
        target.mSvgaPlayerView = null;
    }
}
