/*
 * Static helpers that load pictures into views with Glide. Most public helpers fill an
 * ImageRequestOptions builder with a preset mix of url or resource id, crop, cross-fade,
 * placeholder and error resource, then hand it to display. display turns those fields into a Glide
 * request and delivers the result through a UrlImageTarget. When a progress callback and a
 * non-empty url are given, display registers the callback in ListenerRegistry under that url;
 * UrlImageTarget later finds it by the same url to report the end of the load and unregister it.
 * The loadLev3 methods skip display and load numbered PNG files from the app's assets.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.lanredex.club.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.Locale;
import java.util.Objects;

public class ImageLoader {

    ///////////////////////////////////// 核心参数加载图片 /////////////////////////////////////////

    public static void display(Context context, ImageRequestOptions options) {
        // A null context or null target fails fast with a NullPointerException; a null options
        // object also throws here, when its target field is read.
        Objects.requireNonNull(context, "Context is required");
        Objects.requireNonNull(options.target, "ImageView is required");

        RequestManager requestManager = Glide.with(context);

        RequestBuilder<Drawable> request;
        // A nonzero placeholderId is loaded as the picture itself and the url is not used as the
        // source. The url is still passed to UrlImageTarget and to the callback check below.
        if (options.placeholderId != 0) {
            request = requestManager.asDrawable().load(options.placeholderId);
        } else {
            request = requestManager.asDrawable().load(options.url);
        }

        // 基础参数
        request.diskCacheStrategy(DiskCacheStrategy.ALL);

        if (options.crossFade) {
            // 300ms 淡入过渡
            DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            request.transition(DrawableTransitionOptions.with(transition));
        }

        // The array is applied as a whole, so its element order is the order the transformations
        // run in; loadWithSizeAndPlaceholder relies on this to crop before rounding.
        if (options.transformations != null) {
            request.transform(options.transformations);
        }

        // Zero means none, so each resource is only set when given.
        if (options.placeholderResId != 0) {
            request.placeholder(options.placeholderResId);
        }
        if (options.errorResId != 0) {
            request.error(options.errorResId);
        }
        // centerCrop and circleCrop are checked independently. If both are set, both calls are made
        // in this order.
        if (options.centerCrop) {
            request.centerCrop();
        }
        if (options.circleCrop) {
            request.circleCrop();
        }

        // Glide calls this listener before the target, in addition to UrlImageTarget's own
        // handling of success and failure.
        if (options.requestListener != null) {
            request.listener(options.requestListener);
        }
        if (options.callback != null) {
            // 按链接登记回调，并通知开始加载
            String url = options.url;
            // A null or empty url skips both the registration and the start notice, so
            // UrlImageTarget never finds a callback to finish. Loads by resource id take this
            // path, because their url is left null.
            if (!TextUtils.isEmpty(url)) {
                ListenerRegistry.listeners.put(url, options.callback);
                // The start notice passes false with 1. The finish notices in UrlImageTarget pass
                // 100, with true on success and false on failure.
                options.callback.onProgress(false, 1, 0L, 0L);
            }
        }
        // The target keeps the url so it can look up and remove the registered callback when the
        // load ends.
        request.into(new UrlImageTarget(options.target, options.url));
    }

    /**
     * placeholderId must not be null, because it is unboxed into the builder's int field. The id
     * is loaded as the picture with center-crop, and with no placeholder, error resource or
     * cross-fade.
     */
    public static void loadResourceId(Context context, Integer placeholderId, ImageView imageView) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.placeholderId = placeholderId;
        builder.centerCrop = true;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    /**
     * width and height (corner radius and margin) only feed the RoundedCornersTransformation, which
     * runs after CenterCrop in the array order. placeholderRes is shown while loading and on error.
     */
    public static void loadWithSizeAndPlaceholder(Context context, String url, int width, int height, ImageView imageView, int placeholderRes) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.transformations = new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(width, height)};
        builder.crossFade = true;
        builder.placeholderResId = placeholderRes;
        builder.errorResId = placeholderRes;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    /**
     * Uses R.color.j3 as both the placeholder and the error image for the same rounded,
     * cross-faded load.
     */
    public static void loadWithSize(Context context, String url, int width, int height, ImageView imageView) {
        loadWithSizeAndPlaceholder(context, url, width, height, imageView, R.color.j3);
    }

    /**
     * Loads a round picture (avatars); placeholderRes is shown while loading and on error.
     */
    public static void loadInto(Context context, String url, ImageView imageView, int placeholderRes) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.circleCrop = true;
        builder.crossFade = true;
        builder.placeholderResId = placeholderRes;
        builder.errorResId = placeholderRes;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    /**
     * This is the only helper that sets a ProgressListener and a RequestListener. Either may be
     * null, and display then skips its setup.
     */
    public static void loadWithCallback(Context context, String url, ImageView imageView,
                                        int placeholderRes, ProgressListener callback, RequestListener<Drawable> requestListener) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.centerCrop = true;
        builder.crossFade = true;
        builder.placeholderResId = placeholderRes;
        builder.errorResId = placeholderRes;
        builder.target = imageView;
        builder.callback = callback;
        builder.requestListener = requestListener;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    /**
     * Passes 40 and 0 through loadWithSizeAndPlaceholder, so the thumbnail is center-cropped with
     * corners rounded at radius 40 and no margin, over R.color.j3.
     */
    public static void loadThumbnail(Context context, String url, ImageView view) {
        loadWithSizeAndPlaceholder(context, url, 40, 0,
                view, R.color.j3);
    }

    /**
     * Unlike the other url helpers, this one sets no crop or transformation, so the drawable is
     * shown with whatever scaling the ImageView itself applies.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.crossFade = true;
        builder.placeholderResId = placeholderRes;
        builder.errorResId = placeholderRes;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        ImageLoader.display(context, options);
    }

    /**
     * A center-cropped, cross-faded load with R.color.j3 as placeholder and error image, and with
     * no callbacks.
     */
    public static void loadDefault(Context context, String url, ImageView imageView) {
        loadWithCallback(context, url, imageView, R.color.j3, null, null);
    }

    /**
     * 加载点九图作为视图背景
     *
     * @param context 上下文
     * @param url     图片链接
     * @param view    视图
     */
    public static void setNinePatchBackground(final Context context, String url, final View view) {
        // Loads a Bitmap rather than a Drawable so the raw pixels can be handed to NinePatchUtils.
        // The CustomTarget is built without a size, so Glide requests the original size.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                .load(url);
        requestBuilder
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        NinePatchDrawable ninePatchDrawable = NinePatchUtils.getNinePatchDrawable(context.getResources(), bitmap, null);
                        // A null result from NinePatchUtils, or a null view, leaves the view's
                        // current background in place.
                        if (view != null && ninePatchDrawable != null) {
                            view.setBackgroundDrawable(ninePatchDrawable);
                        }
                    }

                    // Nothing is undone when the request is cleared, so a background that was
                    // already set stays on the view.
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }
                });
    }

    /**
     * With isAdjust, the view must already have layout params, because their width is overwritten.
     * getDimension returns pixels and intValue truncates them, so 48.75 becomes 48.
     */
    public static void loadLev3MlImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.fj);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/ml/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }

    public static void loadLev3XzMlImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.np);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/xz/ml").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }

    /**
     * Same flow as loadLev3MlImage, but with width dimension R.dimen.f9 and the asset folder
     * lev3/gz.
     */
    public static void loadLev3GzImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.f9);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/gz/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }

    public static void loadLev3CfImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.fj);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/cf/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }

    public static void loadLev3RmImage(Context context, int id, ImageView imageView) {
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/rm/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }

    public static void loadLev3XzCfImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.np);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        // Shares R.dimen.np with loadLev3XzMlImage; id 3 loads lev3/xz/cf03.png, again with no
        // slash before the number.
        Glide.with(context).load(Uri.parse(new StringBuilder(
                "file:///android_asset/lev3/xz/cf").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).into(imageView);
    }
}
