/*
 * Draws an image clipped to the shape of a mask drawable. loadImage or loadResource stores the
 * mask through setBlendDrawable, then starts a Glide load into this view. onDraw paints the mask
 * into an offscreen layer and blends the loaded image over it with the shared SRC_IN paint, so the
 * image shows only where the mask is opaque. With no mask, drawing goes straight to the ImageView
 * path.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lanredex.club.R;

import java.io.File;

public class MsgThumbImageView extends AppCompatImageView {

    /**
     * Shared by every instance. SRC_IN keeps source pixels only where the destination layer
     * already has alpha, which turns the mask into a clip.
     */
    public static final Paint maskPaint = new Paint();
    static {
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public Drawable blendDrawable;

    private void setBlendDrawable(int maskResId) {
        // A resource id of 0 clears the mask, so onDraw takes the plain branch.
        this.blendDrawable = maskResId == 0 ? null : getResources().getDrawable(maskResId);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    public void loadImage(String content, int width, int height, int maskResID, String ext) {
        if (TextUtils.isEmpty(content)) {
            loadResource(R.drawable.l0, maskResID);
            return;
        }
        setBlendDrawable(maskResID);
        RequestBuilder requestBuilder;

        // The extension is matched without regard to case, so "GIF" and "gif" both work. A null or
        // empty ext means a still image.
        boolean gif = !TextUtils.isEmpty(ext) && ext.toLowerCase().equals("gif");
        if (gif) {
            requestBuilder = Glide.with(getContext().getApplicationContext()).asGif().load(new File(content));

        } else {
            // Only the bitmap path resizes to width by height with fitCenter and shows l0 while
            // loading or on error. The GIF path has none of these options.
            RequestOptions requestOptions = new RequestOptions().override(width, height).fitCenter().placeholder(R.drawable.l0).error(R.drawable.l0);
            requestBuilder = Glide.with(getContext().getApplicationContext()).asBitmap().apply(requestOptions).load(new File(content));

        }
        requestBuilder.into(this);
    }

    public void loadResource(int resId, int maskResID) {
        setBlendDrawable(maskResID);
        Glide.with(getContext().getApplicationContext()).load(resId).into(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (blendDrawable != null) {
            int width = getWidth();
            int height = getHeight();
            int sc2 = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            if (blendDrawable != null) {
                blendDrawable.setBounds(0, 0, width, height);
                blendDrawable.draw(canvas);
            }
            int sc1 = canvas.saveLayer(0, 0, width, height, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            // Restoring the inner layer blends the image onto the mask with maskPaint's SRC_IN
            // mode. Restoring the outer layer then puts the clipped result on the real canvas.
            canvas.restoreToCount(sc1);

            canvas.restoreToCount(sc2);
        } else {
            super.onDraw(canvas);
        }
    }
}
