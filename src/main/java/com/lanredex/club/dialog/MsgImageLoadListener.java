/*
 * Resizes the message image view once Glide has a bitmap, fitting the image inside 80% of the
 * screen width and height while keeping its aspect ratio. Other drawable types leave the layout
 * unchanged. Returning false from both callbacks lets Glide go on to set the resource or handle
 * the failure itself.
 */
package com.lanredex.club.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.billing2.AppUtils;

public class MsgImageLoadListener implements RequestListener {
    public final MsgImageDialog.Builder builder;

    public MsgImageLoadListener(MsgImageDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable) {
            BitmapDrawable drawable = ((BitmapDrawable) resource);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) builder.mIvImage.getLayoutParams();
            int imgWidth = drawable.getBitmap().getWidth();
            int imgHeight = drawable.getBitmap().getHeight();
            float maxWidth = (AppUtils.getScreenWidth() * .8f);
            float maxHeight = (AppUtils.getScreenHeight() * .8f);
            float imgRadio = 1f * imgHeight / imgWidth;
            float maxRadio = maxHeight / (float) maxWidth;
            // Ratios are height over width. A 1080×1920 screen gives bounds of 864×1536 and a
            // ratio of about 1.78, so a 400×300 image (0.75) takes the full 864 width and 864 ×
            // 0.75 = 648 height, while an image taller than 1.78 takes the full 1536 height.
            if (maxRadio > imgRadio) {
                // 水平取满
                layoutParams.width = (int) maxWidth;
                layoutParams.height = (int) (maxWidth * imgRadio);
            } else {
                // 垂直取满
                layoutParams.height = (int) maxHeight;
                layoutParams.width = (int) (maxHeight / imgRadio);
            }
            builder.mIvImage.setLayoutParams(layoutParams);
        }
        return false;
    }
}
