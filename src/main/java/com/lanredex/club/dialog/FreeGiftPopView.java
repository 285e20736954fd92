/*
 * imageUrl is taken in the constructor and read only in onCreate, where ImageLoader.loadDefault
 * draws it into the gift image view.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.image.ImageLoader;

/**
 * Centered popup that shows a gift image from imageUrl; the commit button closes it.
 */
public class FreeGiftPopView extends CenterPopupView {
    public String imageUrl;

    public FreeGiftPopView(Context context  , String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cs;
    }

    @Override
    public void onCreate() {
        // Closing is the popup's only action; no result is reported back to the caller.
        findViewById(R.id.btn_commit).setOnClickListener(v -> dismiss());
        ImageView ivGiftImg = findViewById(R.id.iv_gift_img);
        ImageLoader.loadDefault(getContext() , imageUrl , ivGiftImg);


    }
}
