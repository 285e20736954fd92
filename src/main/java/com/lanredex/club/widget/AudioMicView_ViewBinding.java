/*
 * Binds AudioMicView's seven child fields from source by id, checking each for presence and type;
 * unbind clears them once.
 */
package com.lanredex.club.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class AudioMicView_ViewBinding implements Unbinder {
    public AudioMicView target;

    /**
     * Reached through ButterKnife.bind in AudioMicView.init, before init reads mEdgeImageView. A
     * missing id or a wrong view type throws here, so layout ef must keep all seven ids with these
     * view classes.
     */
    public AudioMicView_ViewBinding(final AudioMicView target, View source) {
        this.target = target;

        target.mSlvView = Utils.castView(Utils.findRequiredView(source, R.id.slv_view, "field 'mSlvView'"), R.id.slv_view, "field 'mSlvView'", SoundLevelView.class);
        target.mEdgeImageView = Utils.castView(Utils.findRequiredView(source, R.id.edge_iv_photo, "field 'mEdgeImageView'"), R.id.edge_iv_photo, "field 'mEdgeImageView'", EdgeImageView.class);
        target.mIvPicEmoji = Utils.castView(Utils.findRequiredView(source, R.id.iv_pic_emoji, "field 'mIvPicEmoji'"), R.id.iv_pic_emoji, "field 'mIvPicEmoji'", ImageView.class);
        target.mSvgaEmoji = Utils.castView(Utils.findRequiredView(source, R.id.svga_emoji, "field 'mSvgaEmoji'"), R.id.svga_emoji, "field 'mSvgaEmoji'", SVGAImageView.class);
        target.mIvMicStatus = Utils.castView(Utils.findRequiredView(source, R.id.iv_mic_status, "field 'mIvMicStatus'"), R.id.iv_mic_status, "field 'mIvMicStatus'", ImageView.class);
        target.mBtnRoomXdz = Utils.castView(Utils.findRequiredView(source, R.id.btn_room_xdz, "field 'mBtnRoomXdz'"), R.id.btn_room_xdz, "field 'mBtnRoomXdz'", ShapeButton.class);
        target.mTvNameMic = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_mic, "field 'mTvNameMic'"), R.id.tv_name_mic, "field 'mTvNameMic'", FlashTextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the nulling, and a second unbind finds
        // null and throws IllegalStateException.
        AudioMicView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // After this, methods such as resetMic or setEmoji hit null fields; setEmoji's onComplete
        // checks mSvgaEmoji for this case.
        target.mSlvView = null;
        target.mEdgeImageView = null;
        target.mIvPicEmoji = null;
        target.mSvgaEmoji = null;
        target.mIvMicStatus = null;
        target.mBtnRoomXdz = null;
        target.mTvNameMic = null;
    }
}
