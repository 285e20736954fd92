/*
 * Glide-backed image engine for the picture-picker library. A single instance is reached through
 * the Holder class. Every method first checks the context with ActivityCompatHelper and returns
 * without doing anything if the check fails. The album-cover and grid methods both reuse the 200
 * by 200 center-cropped load with placeholder R.drawable.e6; the sized variant loads at the
 * caller's width and height with no crop or placeholder.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanredex.club.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class ThumbnailLoader implements ImageEngine {

    private ThumbnailLoader() {

    }

    public static final class Holder {
        /**
         * The JVM creates this instance the first time Holder is touched, and does so only once,
         * even with several threads.
         */
        public static final ThumbnailLoader INSTANCE = new ThumbnailLoader();
    }

    @Override
    public void loadImage(Context context, String url, ImageView view) {
        // Returns without loading when the context's activity is gone.
        if (!ActivityCompatHelper.assertValidRequest(context)) return;

        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.e6)
                .into(view);
    }

    @Override
    public void loadImage(Context context, ImageView view, String url, int w, int h) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;

        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(view);
    }

    /**
     * Album covers and grid cells of the picker use the same square thumbnail.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).resumeRequests();
    }
}
