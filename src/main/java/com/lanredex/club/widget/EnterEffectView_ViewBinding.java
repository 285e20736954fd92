/*
 * Connects each view field of an EnterEffectView to the child with the matching id, and later
 * clears those links. The constructor looks up every view in source, which must already hold the
 * inflated layout, and casts it to the field's type. unbind nulls the same ten fields and the
 * target reference, and may run only once.
 */
package com.lanredex.club.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class EnterEffectView_ViewBinding implements Unbinder {
    public EnterEffectView target;

    /**
     * findRequiredView throws, naming the field, when an id is absent, and castView throws when
     * the view has another type. A layout missing any of these views therefore cannot be bound.
     */
    public EnterEffectView_ViewBinding(EnterEffectView target, View source) {
        this.target = target;

        target.mSvgInEffect = Utils.castView(Utils.findRequiredView(source, R.id.svg_in_effect, "field 'mSvgInEffect'"), R.id.svg_in_effect, "field 'mSvgInEffect'", SVGAImageView.class);
        target.mIvGiftPic = Utils.castView(Utils.findRequiredView(source, R.id.iv_gift_pic, "field 'mIvGiftPic'"), R.id.iv_gift_pic, "field 'mIvGiftPic'", ImageView.class);
        target.mTvGiftNumAni = Utils.castView(Utils.findRequiredView(source, R.id.tv_gift_num_ani, "field 'mTvGiftNumAni'"), R.id.tv_gift_num_ani, "field 'mTvGiftNumAni'", TextView.class);
        target.mLlGiftInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_gift_info, "field 'mLlGiftInfo'"), R.id.ll_gift_info, "field 'mLlGiftInfo'", LinearLayout.class);
        target.mCivPhotoEffect = Utils.castView(Utils.findRequiredView(source, R.id.civ_photo_effect, "field 'mCivPhotoEffect'"), R.id.civ_photo_effect, "field 'mCivPhotoEffect'", CircleImageView.class);
        target.mTvInEffect = Utils.castView(Utils.findRequiredView(source, R.id.tv_in_effect, "field 'mTvInEffect'"), R.id.tv_in_effect, "field 'mTvInEffect'", TextView.class);
        target.mIvEffArrow2 = Utils.castView(Utils.findRequiredView(source, R.id.iv_eff_arrow_2, "field 'mIvEffArrow2'"), R.id.iv_eff_arrow_2, "field 'mIvEffArrow2'", ImageView.class);
        target.mCivPhotoEffect2 = Utils.castView(Utils.findRequiredView(source, R.id.civ_photo_effect_2, "field 'mCivPhotoEffect2'"), R.id.civ_photo_effect_2, "field 'mCivPhotoEffect2'", CircleImageView.class);
        target.mTvInEffect2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_in_effect_2, "field 'mTvInEffect2'"), R.id.tv_in_effect_2, "field 'mTvInEffect2'", TextView.class);
        target.mLlUserInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_user_info, "field 'mLlUserInfo'"), R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnterEffectView target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fields are null, so methods that use them, such as show, must not run
        // again on this view.
        target.mSvgInEffect = null;
        target.mIvGiftPic = null;
        target.mTvGiftNumAni = null;
        target.mLlGiftInfo = null;
        target.mCivPhotoEffect = null;
        target.mTvInEffect = null;
        target.mIvEffArrow2 = null;
        target.mCivPhotoEffect2 = null;
        target.mTvInEffect2 = null;
        target.mLlUserInfo = null;
    }
}
