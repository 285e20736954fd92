package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;

import r2.q_2;

public class ImageRequestListener implements i3.f_2 {
    public final ImageView imageView;
    public final int placeholderRes;
    public final int loopCount;

    public ImageRequestListener(ImageView imageView, int placeholderRes, int loopCount) {
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
        this.loopCount = loopCount;
    }

    @Override
    public boolean onLoadFailed(q_2 e, Object model, j3.g_2 target, boolean isFirstResource) {
        imageView.setImageResource(placeholderRes);
        // Returning false lets Glide go on to deliver the error to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, j3.g_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (drawable instanceof o2.i_2) { //gif resource
            o2.i_2 gifDrawable = (o2.i_2) drawable;
            // -1 表示无限循环，0 表示使用 GIF 自带的循环次数
            if (loopCount > 0 || loopCount == -1 || loopCount == 0) {
                if (loopCount == 0) {
                    // A GIF whose own loop count is 0 is treated as looping forever (-1).
                    int loopCount = gifDrawable.a.b.a.b.getLoopCount();
                    gifDrawable.g = loopCount != 0 ? loopCount : -1;
                } else {
                    gifDrawable.g = loopCount;
                }
                ResetImageCallback callback = new ResetImageCallback(this);
                // The callback list is created on first use, so earlier registered callbacks are
                // kept.
                if (gifDrawable.k == null) {
                    gifDrawable.k = new ArrayList<>();
                }
                gifDrawable.k.add(callback);
            } else {
                throw new IllegalArgumentException(
                        "Loop count must be greater than 0, or equal to LOOP_FOREVER, or equal to LOOP_INTRINSIC");
            }
        } else {
            // Only non-GIF drawables are set here. Either way, returning false still lets the
            // target receive the resource.
            imageView.setImageDrawable(drawable);
        }
        return false;
    }

}
