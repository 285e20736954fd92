package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class UrlImageTarget extends j3.d_2 {
    public String url;

    public UrlImageTarget(ImageView view, String url) {
        super(view);
        this.url = url;
    }

    @Override
    public void e(Drawable placeholder) {
        // Clears the current image before showing the placeholder.
        j(null);
        ((ImageView) a).setImageDrawable(placeholder);
    }

    @Override
    public void d(Drawable errorDrawable) {
        // The callback is removed after reporting so a later load of the same url cannot get a
        // stale one.
        ErrorRetryListener callback = ListenerRegistry.getListener(url);
        if (callback != null) {
            // Failure is reported as finished (100) with the first argument false.
            callback.onProgress(false, 100, 0, 0);
            ListenerRegistry.removeListener(url);
        }
        j(null);
        ((ImageView) a).setImageDrawable(errorDrawable);
    }

    @Override
    public void a(Object resource, k3.d_2 transition) {
        Drawable drawable = (Drawable) resource;
        ErrorRetryListener callback = ListenerRegistry.getListener(url);
        if (callback != null) {
            // Success is reported as 100 with the first argument true, before the drawable is
            // handed on for display.
            callback.onProgress(true, 100, 0, 0);
            ListenerRegistry.removeListener(url);
        }
        super.a(drawable, transition);
    }
}
