/*
 * ImageView target that also finishes the progress callback that ImageLoader.display registered
 * under the same url. On success or failure it looks the callback up, reports 100 with true or
 * false, and removes it, so this target notifies a registered callback at most once. On success
 * the drawable is then shown as DrawableImageViewTarget shows it; on failure the error drawable
 * replaces the view's picture.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class UrlImageTarget extends DrawableImageViewTarget {
    public String url;

    public UrlImageTarget(ImageView view, String url) {
        super(view);
        this.url = url;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setResource(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ProgressListener callback = ListenerRegistry.getListener(url);
        if (callback != null) {
            callback.onProgress(false, 100, 0, 0);
            ListenerRegistry.removeListener(url);
        }
        setResource(null);
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        ProgressListener callback = ListenerRegistry.getListener(url);
        if (callback != null) {
            callback.onProgress(true, 100, 0, 0);
            ListenerRegistry.removeListener(url);
        }
        super.onResourceReady(drawable, transition);
    }
}
