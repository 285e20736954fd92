package app.image;

import android.widget.ImageView;

/**
 * Copies every builder field once when built. Later builder changes do not affect it, but the
 * transformations array is shared with the builder.
 */
public class ImageRequestOptions extends BaseImageOptions {
    public ErrorRetryListener callback;
    public z2.d_2[] transformations;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean crossFade;
    public i3.f_2 requestListener;

    private ImageRequestOptions(Builder builder) {
        url = builder.url;
        placeholderId = builder.placeholderId;
        target = builder.target;
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        transformations = builder.transformations;
        centerCrop = builder.centerCrop;
        fitCenter = builder.fitCenter;
        crossFade = builder.crossFade;
        callback = builder.callback;
        requestListener = builder.requestListener;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String url;
        /**
         * Zero means none. display then loads url instead.
         */
        public int placeholderId;
        public ImageView target;
        /**
         * Zero for either size leaves that axis without an override.
         */
        public int overrideWidth;
        public int overrideHeight;
        public ErrorRetryListener callback;
        public z2.d_2[] transformations;
        public boolean centerCrop;
        public boolean fitCenter;
        public boolean crossFade;
        public i3.f_2 requestListener;

        private Builder() {
        }

        public ImageRequestOptions build() {
            return new ImageRequestOptions(this);
        }
    }


}
