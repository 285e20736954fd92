package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanredex.club.R;

public class ThumbnailLoader implements v6.b_2 {

    private ThumbnailLoader() {

    }

    /**
     * The holder creates the instance when first used. Class initialisation makes this happen only
     * once, even across threads.
     */
    public static final class Holder {
        public static final ThumbnailLoader INSTANCE = new ThumbnailLoader();
    }

    public void loadThumbnail(Context context, String url, ImageView view) {
        // Returns without loading when e.i_2.a rejects the context.
        if (!e.i_2.a(context)) return;

        Glide.with(context)
                .t(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.e6)
                .l(view);
    }

    public void loadResized(Context context, ImageView view, String url, int w, int h) {
        if (!e.i_2.a(context)) return;

        Glide.with(context)
                .t(url)
                .override(w, h)
                .l(view);
    }
}
