/*
 * Layers a user photo under a pendant frame image, both taken from layout fr. Construction
 * inflates the layout and binds the two ImageViews. onMeasure shrinks the photo by giving its
 * container equal margins derived from ratio. setPhoto and setPhotoPendant load images into the
 * two views.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.club.R;

import app.image.ImageLoader;

/**
 * 头像 挂件
 */

public class PhotoWithPendantView extends FrameLayout {
    public Context context;
    /**
     * The full view width divided by the photo width, so 1.5 makes the photo two thirds as wide.
     */
    public double ratio=1.5;
    @BindView(R.id.iv_pendant_photo)
    public ImageView mIvPhoto;

    @BindView(R.id.iv_pendant_bg)
    public ImageView mIvPendant;

    public PhotoWithPendantView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.fr, this, true));
    }

    public PhotoWithPendantView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoWithPendantView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public ImageView getIvPendant() {
        return mIvPendant;
    }

    public ImageView getIvPhoto() {
        return mIvPhoto;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        // Expects the inflated root to be a ViewGroup whose first child holds the photo and uses
        // margin layout params.
        ViewGroup mainFrame = (ViewGroup) getChildAt(0);
        View photoRoot = mainFrame.getChildAt(0);
        MarginLayoutParams params = (MarginLayoutParams) photoRoot.getLayoutParams();
        // Each margin is half the space left beside the photo. Width 300 with ratio 1.5 gives 300
        // * (1 - 0.667) / 2 = 50, which leaves a 200 px photo centred.
        int margin = (int) (width * ((1 - 1 / ratio) / 2));
        params.setMargins(margin, margin, margin, margin);

        setMeasuredDimension(width, height);
    }

    public void setPhoto(String photoUrl) {
        ImageLoader.loadInto(context,photoUrl, mIvPhoto, R.drawable.e6);
    }

    public void setPhotoPendant( String pendantUrl) {
        if (TextUtils.isEmpty(pendantUrl)) {
            // An empty or null URL shows color resource j3 instead of loading a pendant.
            mIvPendant.setImageResource(R.color.j3);
        } else {
            ImageLoader.loadWithPlaceholder(context, pendantUrl, mIvPendant, R.drawable.pb);
        }

    }
}
