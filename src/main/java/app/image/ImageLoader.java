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
import com.lanredex.club.R;

import java.util.Locale;
import java.util.Objects;

public class ImageLoader {

    ///////////////////////////////////// 核心参数加载图片 /////////////////////////////////////////

    public static void display(Context context, ImageRequestOptions options) {
        Objects.requireNonNull(context, "Context is required");
        // A null options object fails here with a plain NullPointerException, before the message
        // check on target applies.
        Objects.requireNonNull(options.target, "ImageView is required");

        AppRequestManager requestManager = (AppRequestManager) Glide.with(context);

        AppRequestBuilder<Drawable> request;
        if (options.placeholderId != 0) {
            request = requestManager.k().r(options.placeholderId);
        } else {
            request = requestManager.k().u(options.url);
        }

        // 基础参数
        request.D(r2.k_2.a);

        if (options.crossFade) {
            // 300ms 淡入过渡
            k3.a_2 transition = new k3.a_2(300, true);
            com.bumptech.glide.k_2 transitionOptions = new b3.d_2();
            transitionOptions.a = transition;
            request.y(transitionOptions);
        }

        if (options.transformations != null) {
            request.G(options.transformations);
        }

        // Zero means no override, so each axis is only set when given.
        if (options.overrideWidth != 0) {
            request.F(options.overrideWidth);
        }
        if (options.overrideHeight != 0) {
            request.E(options.overrideHeight);
        }
        // centerCrop and fitCenter are checked independently. If both are set, both calls are made
        // in this order.
        if (options.centerCrop) {
            request.A();
        }
        if (options.fitCenter) {
            request.B();
        }

        if (options.requestListener != null) {
            request.z(options.requestListener);
        }
        // The callback is only registered for a non-empty url. It is keyed by url, so two loads of
        // the same url share one slot and the later callback replaces the earlier one.
        if (options.callback != null) {
            // 按链接登记回调，并通知开始加载
            String url = options.url;
            if (!TextUtils.isEmpty(url)) {
                ListenerRegistry.listeners.put(url, options.callback);
                // Reports the start of the load before the request begins, so the callback sees it
                // ahead of any result.
                options.callback.onProgress(false, 1, 0L, 0L);
            }
        }
        // The target carries the url so it can find and unregister the callback when the load
        // finishes or fails.
        request.j(new UrlImageTarget(options.target, options.url), null, request, m3.e_2.a);
    }

    /**
     * Loads a local resource id cropped to fill the view. No url is set, so no progress callback
     * can be registered.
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
     * width and height only feed the b6.b_2 transformation, which runs after z2.g_2 in the array
     * order.
     */
    public static void loadWithSizeAndPlaceholder(Context context, String url, int width, int height, ImageView imageView, int placeholderRes) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.transformations = new z2.d_2[]{new z2.g_2(), new b6.b_2(width, height)};
        builder.crossFade = true;
        builder.overrideWidth = placeholderRes;
        builder.overrideHeight = placeholderRes;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    public static void loadWithSize(Context context, String url, int width, int height, ImageView imageView) {
        loadWithSizeAndPlaceholder(context, url, width, height, imageView, R.color.j3);
    }

    public static void loadInto(Context context, String url, ImageView imageView, int width) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.fitCenter = true;
        builder.crossFade = true;
        builder.overrideWidth = width;
        builder.overrideHeight = width;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    public static void loadWithCallback(Context context, String url, ImageView imageView,
                                        int size, ErrorRetryListener callback, i3.f_2 requestListener) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.centerCrop = true;
        builder.crossFade = true;
        builder.overrideWidth = size;
        builder.overrideHeight = size;
        builder.target = imageView;
        builder.callback = null;
        builder.requestListener = null;
        ImageRequestOptions options = builder.build();
        display(context, options);
    }

    public static void loadThumbnail(Context context, String url, ImageView view) {
        loadWithSizeAndPlaceholder(context, url, 40, 0,
                view, R.color.j3);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int size) {
        ImageRequestOptions.Builder builder = ImageRequestOptions.newBuilder();
        builder.url = url;
        builder.crossFade = true;
        builder.overrideWidth = size;
        builder.overrideHeight = size;
        builder.target = imageView;
        ImageRequestOptions options = builder.build();
        ImageLoader.display(context, options);
    }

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
        // Decodes the image as a bitmap and sets it as the view's background. The callback does
        // nothing if the view is null or the bitmap cannot be made into a nine-patch.
        com.bumptech.glide.i_2 requestBuilder = Glide.with(context).j()
                .u(url);
        requestBuilder
                .j(new j3.c_2(0) {
                    @Override
                    public void a(Object o, k3.d_2 transition) {
                        Bitmap bitmap = (Bitmap) o;
                        NinePatchDrawable ninePatchDrawable = bc.a_2.getNinePatchDrawable(context.getResources(), bitmap, null);
                        if (view != null && ninePatchDrawable != null) {
                            view.setBackgroundDrawable(ninePatchDrawable);
                        }
                    }

                    @Override
                    public void h(Drawable drawable) {
                    }
                }, null, requestBuilder, m3.e_2.a);
    }

    /**
     * The id is padded to two digits, so id 7 loads lev3/ml/07.png and id 123 loads
     * lev3/ml/123.png.
     */
    public static void loadLev3MlImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            // getDimension returns pixels as a float, and intValue truncates, so 48.7 becomes 48.
            // Only the width is changed.
            Float f = context.getResources().getDimension(R.dimen.fj);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/ml/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }

    public static void loadLev3XzMlImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.np);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        // This prefix has no slash after ml, so id 7 loads lev3/xz/ml07.png.
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/xz/ml").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }

    public static void loadLev3GzImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.f9);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/gz/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }

    public static void loadLev3CfImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.fj);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/cf/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }

    /**
     * Unlike the other asset loaders, this one never changes the view's width.
     */
    public static void loadLev3RmImage(Context context, int id, ImageView imageView) {
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/rm/").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }

    public static void loadLev3XzCfImage(Context context, int id, ImageView imageView, boolean isAdjust) {
        if (isAdjust) {
            Float f = context.getResources().getDimension(R.dimen.np);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = f.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        // There is no slash before cf, so id 7 loads lev3/xz/cf07.png.
        Glide.with(context).p(Uri.parse(android.support.v4.media.a_2.a(
                "file:///android_asset/lev3/xz/cf").append(String.format(Locale.ENGLISH, "%02d", id))
                .append(".png").toString())).l(imageView);
    }
}
