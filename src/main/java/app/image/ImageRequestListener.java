/*
 * Glide request listener that shows placeholderRes in the given ImageView when a load fails. For
 * GIF results it sets the loop count and registers a ResetImageCallback that swaps the picture
 * when the animation ends. Both callbacks return false, so Glide still passes the failure or the
 * resource on to the request's target.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final int placeholderRes;
    /**
     * Accepted values are -1, 0 and any positive count; any value below -1 makes onResourceReady
     * throw from inside Glide's callback.
     */
    public final int loopCount;

    public ImageRequestListener(ImageView imageView, int placeholderRes, int loopCount) {
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
        this.loopCount = loopCount;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageView.setImageResource(placeholderRes);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        if (drawable instanceof GifDrawable) { //gif resource
            GifDrawable gifDrawable = (GifDrawable) drawable;
            // -1 表示无限循环，0 表示使用 GIF 自带的循环次数
            if (loopCount > 0 || loopCount == -1 || loopCount == 0) {
                // With 0 (LOOP_INTRINSIC) the GIF's own loop count is used, and a GIF whose own
                // loop count is 0 is treated as looping forever (-1).
                gifDrawable.setLoopCount(loopCount);
                ResetImageCallback callback = new ResetImageCallback(this);
                // Earlier registered callbacks are kept.
                gifDrawable.registerAnimationCallback(callback);
            } else {
                throw new IllegalArgumentException(
                        "Loop count must be greater than 0, or equal to LOOP_FOREVER, or equal to LOOP_INTRINSIC");
            }
        } else {
            // Non-GIF drawables are set here directly, and the target then receives the same
            // drawable as well, because false is returned.
            imageView.setImageDrawable(drawable);
        }
        return false;
    }

}
