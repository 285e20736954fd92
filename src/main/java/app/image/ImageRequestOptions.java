/*
 * Value object for one ImageLoader.display call. The Builder's public fields are written directly,
 * and build copies each of them into a new ImageRequestOptions, including the fields inherited
 * from BaseImageOptions. Because build reads the fields only at call time, later writes to the
 * builder do not change options already built. The transformations array is passed by reference,
 * though, so it is shared with the built object rather than copied.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestOptions extends BaseImageOptions {
    public ProgressListener callback;
    public Transformation<Bitmap>[] transformations;
    public boolean centerCrop;
    public boolean circleCrop;
    public boolean crossFade;
    public RequestListener<Drawable> requestListener;

    private ImageRequestOptions(Builder builder) {
        url = builder.url;
        placeholderId = builder.placeholderId;
        target = builder.target;
        placeholderResId = builder.placeholderResId;
        errorResId = builder.errorResId;
        transformations = builder.transformations;
        centerCrop = builder.centerCrop;
        circleCrop = builder.circleCrop;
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
         * A nonzero value makes display load this resource id as the picture instead of the url.
         */
        public int placeholderId;
        public ImageView target;
        /**
         * Zero for either leaves the request without that placeholder or error resource.
         */
        public int placeholderResId;
        public int errorResId;
        public ProgressListener callback;
        public Transformation<Bitmap>[] transformations;
        public boolean centerCrop;
        public boolean circleCrop;
        public boolean crossFade;
        public RequestListener<Drawable> requestListener;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder() {
        }

        public ImageRequestOptions build() {
            return new ImageRequestOptions(this);
        }
    }


}
