/*
 * Draws an image clipped to a circle, with an optional fill disk under it and a border ring over
 * it. Every image setter turns what it receives into a Bitmap, then updateShader rebuilds a
 * BitmapShader that covers the inner circle center-crop style and recomputes both radii; onDraw
 * only paints circles from that state. Size changes and changes to border width or overlay also
 * rerun updateShader, while colour changes only repaint. loadUrl resolves a short URL through the
 * NIM NOS service, adds thumbnail parameters and passes the result to displayImage, which loads
 * GIFs through ImageLoader and draws them with the base ImageView, and loads everything else as a
 * bitmap through Glide.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanredex.club.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;

import app.billing2.AppUtils;
import app.image.ImageLoader;

public class CircleImageView extends AppCompatImageView {

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Size in pixels used by setImageUrl, both for the NOS thumbnail crop and for Glide's decode
     * size.
     */
    public static final int DEFAULT_SIZE = AppUtils.dpToPx(45);

    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    public int fillColor = Color.TRANSPARENT;

    public Bitmap bitmap;
    public BitmapShader bitmapShader;
    public int bitmapWidth;
    public int bitmapHeight;
    public float imageRadius;
    public float borderRadius;

    public ColorFilter colorFilter;

    public boolean readyToDraw;
    /**
     * The ImageView constructor can call setImageDrawable for a src attribute before this class's
     * fields are initialised, when the RectF, Matrix and Paint fields are still null. updateShader
     * then only sets this flag, and the constructor runs the deferred update once readyToDraw is
     * true.
     */
    public boolean pendingLayout; //构造完成前请求过 updateShader
    /**
     * When true the image fills the whole view and the ring is drawn over its edge; when false the
     * image is inset by borderWidth so the ring sits outside it.
     */
    public boolean borderOverlay;

    /**
     * Set by displayImage before loading; onDraw then leaves drawing to the base ImageView, so GIF
     * frames are not clipped to the circle.
     */
    public boolean isGif;

    public CircleImageView(Context context) {
        super(context);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        readyToDraw = true;
        if (pendingLayout) {
            updateShader();
            pendingLayout = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The indexes are positions in R.styleable.CircleImageView. Reordering that array
        // changes which attribute each read gets. Index 3 is not read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = attributes.getDimensionPixelSize(2, 0);
        borderColor = attributes.getColor(0, Color.BLACK);
        borderOverlay = attributes.getBoolean(1, false);
        fillColor = attributes.getColor(4, Color.TRANSPARENT);
        attributes.recycle();
        // Goes to super directly because this class's setScaleType accepts CENTER_CROP without
        // passing it on, and the base view needs it for GIF drawing.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // Set last, after the attributes are read, so the deferred updateShader call sees the real
        // border settings.
        readyToDraw = true;
        if (pendingLayout) {
            updateShader();
            pendingLayout = false;
        }
    }

    public void setImageUrl(String url) {
        loadUrl(url, R.drawable.e6, DEFAULT_SIZE);
    }

    public final void loadUrl(final String sourceUrl, @DrawableRes final int defaultIcon, final int size) {
        // An empty URL skips the NOS lookup; Glide then gets an empty model and shows defaultIcon,
        // which is both placeholder and error drawable.
        if (TextUtils.isEmpty(sourceUrl)) {
            displayImage(sourceUrl, defaultIcon, size);
            return;
        }
        String fallbackUrl = sourceUrl;
        // Only a URL that contains aliyun, has no query string and does not end in .gif gets the
        // OSS resize suffix, which asks for a width of 200; any other URL passes through
        // unchanged.
        if (!sourceUrl.contains("?") && sourceUrl.contains("aliyun") && !sourceUrl.endsWith(".gif") && !sourceUrl.endsWith(".GIF")) {
            fallbackUrl = sourceUrl + "?x-oss-process=image/resize,m_mfit,w_200";
        }
        final String shortUrl = fallbackUrl;
        NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(shortUrl)
                .setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int i, String s, Throwable throwable) {
                        // The result code and the throwable are not checked; an empty resolved URL
                        // falls back to the URL that was sent.
                        String url = s;
                        if (TextUtils.isEmpty(url)) {
                            url = shortUrl;
                        }

                        // With size > 0 the URL is turned into a size×size crop thumbnail; a size
                        // of 0 or less keeps the full image.
                        if (!TextUtils.isEmpty(url) && size > 0) {
                            url = NosThumbImageUtil.makeImageThumbUrl(url, NosThumbParam.ThumbType.Crop, size, size);
                        }

                        displayImage(url, defaultIcon, size);
                    }
                });
    }

    public final void displayImage(String url, @DrawableRes int defaultIcon, int size) {
        // The check ignores case and also matches ".gif?", so a GIF URL that carries a query
        // string, for example after thumbnail parameters, still counts as a GIF.
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().contains(".gif?") || url.toLowerCase().endsWith(".gif"))) {
            isGif = true;
            ImageLoader.loadInto(getContext(), url, this, R.color.j3);
        } else {
            isGif = false;
            // asBitmap with override(size, size) makes Glide decode at the view's target size and
            // deliver a Bitmap through setImageBitmap, while placeholder and error icons arrive
            // through setImageDrawable; both paths refresh the bitmap field.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(defaultIcon).error(defaultIcon).override(size, size);
            Glide.with(getContext().getApplicationContext()).asBitmap().load(url).apply(options).into(this);
        }
    }

    /**
     * 将drawable转为bitmap
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so it is painted into a 2×2 bitmap that
                // the shader then stretches across the circle.
                bitmap = Bitmap.createBitmap(2, 2, DEFAULT_CONFIG);
            } else {
                // A drawable with no intrinsic size makes createBitmap throw; the catch below
                // returns null and nothing is drawn.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any scale type except CENTER_CROP throws, and CENTER_CROP itself is accepted without any
        // effect.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // This check comes before isGif, so a GIF is drawn only if the last image set produced a
        // non-null bitmap.
        if (bitmap == null) {
            return;
        }
        if (isGif) {
            super.onDraw(canvas);
            return;
        }
        // Fill, image and border are drawn in that order. The fill uses imageRadius, so it shows
        // through transparent pixels of the image.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, imageRadius, fillPaint);
        }
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, imageRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }


    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public final void updateShader() {
        if (!readyToDraw) {
            pendingLayout = true;
            return;
        }
        // Returns only when both sides are zero, that is, before the first layout.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        // Redraws so that onDraw, which returns early on a null bitmap, clears the old image.
        if (bitmap == null) {
            invalidate();
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());


        // A stroke is centred on its path, so half of borderWidth is subtracted on each side to
        // keep the ring inside the view. Example: a 100×80 view with a border of 4 gives min(38,
        // 48) = 38, and the ring covers radii 36 to 40.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(viewRect);
        // Continuing the example, the inset gives a 92×72 rect and imageRadius 36, which is
        // exactly the inner edge of the ring.
        if (!borderOverlay) {
            imageRect.inset(borderWidth, borderWidth);
        }
        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        shaderMatrix.set(null);
        float scale;
        float offsetX = 0f;
        float offsetY = 0f;
        // Compares aspect ratios by cross-multiplying instead of dividing. Example: a 92×72 rect
        // and a 200×100 bitmap give 72·200 = 14400 > 92·100 = 9200, so the image is fitted by
        // height: scale = 0.72, the scaled width is 144, and offsetX = (92 − 144)·0.5 = −26.
        if (imageRect.height() * bitmapWidth > imageRect.width() * bitmapHeight) {
            //图片以高度适配，剪掉左右
            scale = imageRect.height() / bitmapHeight;
            offsetX = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            //图片以宽度适配，剪掉上下
            scale = imageRect.width() / bitmapWidth;
            offsetY = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The offsets are measured within imageRect, so the rect's top-left corner is added to
        // place the bitmap at the inset circle rather than at the view's origin.
        shaderMatrix.postTranslate((int) (offsetX + 0.5f) + imageRect.left, (int) (offsetY + 0.5f) + imageRect.top);
        bitmapShader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * A colour change alters no geometry, so setting the paint and redrawing is enough; width and
     * overlay changes below rerun updateShader because the radii depend on them.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }


    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }
        this.fillColor = fillColor;
        fillPaint.setColor(this.fillColor);
        invalidate();
    }

    public void setFillColorResource(@ColorRes int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        updateShader();
    }


    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference. The filter goes only to imagePaint, so fill, border and GIFs
        // drawn by the base view are not filtered, and super.setColorFilter is never called.
        if (cf == this.colorFilter) {
            return;
        }
        this.colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // super runs first so the base drawable, used for GIF drawing and by getDrawable, stays in
        // step with the bitmap field.
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        updateShader();
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // The base class resolves the resource into a drawable, which is then read back through
        // getDrawable.
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap, so updateShader redraws and onDraw paints nothing.
        this.bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

}
