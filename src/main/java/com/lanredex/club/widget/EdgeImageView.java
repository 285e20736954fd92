/*
 * Shows a circular photo with an optional frame over it, either a static image or a looping SVGA
 * animation, both sized to the view's square. The first layout pass fixes the frame views' side.
 * After that, setSvgRate scales both frame views by rate × baseSize / size, so the frame's side is
 * rate times the photo's side. A rate parameter in a frame URL's query string overrides rate.
 * Setting a new frame first calls reset, which clears the animation, the remembered SVGA URL and
 * the static frame image.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.billing2.AppUtils;

import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class EdgeImageView extends FrameLayout {

    public CircleImageView photoView;
    public SVGAImageView svgaView;
    public ImageView edgeView;

    /**
     * size is the frame views' side in pixels; it may come from an attribute, but the first layout
     * overwrites it. baseSize is the photo's side in pixels and rate is the frame-to-photo ratio.
     */
    public float size;
    public float baseSize;
    public float rate;

    /**
     * URL of the SVGA animation last requested. It lets setSvgAUrl skip a repeated URL and drop
     * stale parse results. reset empties it.
     */
    public String svgaUrl = "";
    /**
     * Makes the sizing in onLayout run only on the first pass; later size changes are not
     * reapplied.
     */
    public boolean laidOut;

    public EdgeImageView(Context context) {
        super(context);
        init(context, null);
    }

    public EdgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.fz, this);
        photoView = findViewById(R.id.civ_svga_photo);
        svgaView = findViewById(R.id.svga_view_edge);
        edgeView = findViewById(R.id.image_view_edge);
        // Attributes are read by styleable index. When they are missing, baseSize and size are 0
        // and rate is 1.8; onLayout later replaces a zero baseSize.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EdgeImageView);
        if (a != null) {
            baseSize = a.getDimension(0, 0);
            size = a.getDimension(3, 0);
            rate = a.getFloat(2, 1.8f);
            Drawable drawable = a.getDrawable(1);
            if (drawable != null) {
                photoView.setImageDrawable(drawable);
            }
            a.recycle();
        }
        svgaView.setBackgroundColor(Color.TRANSPARENT);
        svgaView.setLoops(-1);
    }

    /**
     * Splits the query after the first '?' into key/value pairs and passes the rate value to
     * setSvgRate. For example, 'a.svga?rate=2&x=1' gives {rate=2, x=1} and a rate of 2. A missing
     * rate makes parseDouble throw NullPointerException and a non-numeric one throws
     * NumberFormatException; both are ignored and rate stays as it was.
     */
    public final void applyRateFromUrl(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            // Needs at least two characters after the '?'. A pair such as 'k=v=w' keeps only v,
            // and pairs with no value are skipped.
            if (url.length() > index + 2) {
                String str = url.substring(index + 1, url.length());
                String[] strings = str.split("&");
                Map<String, String> attrs = new HashMap<>();
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].contains("=")) {
                        String[] strs = strings[i].split("=");
                        if (strs.length > 1) {
                            attrs.put(strs[0], strs[1]);
                        }
                    }
                }
                String rateStr = attrs.get("rate");
                try {
                    setSvgRate((float) Double.parseDouble(rateStr));
                } catch (NumberFormatException | NullPointerException e) {
                    //ignored
                }
            }
        }
    }

    public void setPhotoAndSvgUrl(String photoUrl, String svgaUrl) {
        photoView.loadUrl(photoUrl, R.drawable.e6, CircleImageView.DEFAULT_SIZE);
        setSvgAUrl(svgaUrl);
    }

    public void setPhotoAndEdgeUrl(String userphoto, String edgeurl) {
        photoView.loadUrl(userphoto, R.drawable.e6, CircleImageView.DEFAULT_SIZE);
        setImageEdgeUrl(edgeurl);
    }

    public void setPhotoRes(String userphoto, int edgeId) {
        photoView.loadUrl(userphoto, edgeId, CircleImageView.DEFAULT_SIZE);
    }

    public CircleImageView getCircleImageView() {
        return photoView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        if (laidOut) return;
        laidOut = true;
        // The frame views become a square of the smaller side, so a 300×320 view gives 300.
        w = h = Math.min(w, h);
        FrameLayout.LayoutParams ps1 = (FrameLayout.LayoutParams) svgaView.getLayoutParams();
        ps1.width = w;
        ps1.height = h;
        svgaView.setLayoutParams(ps1);
        size = w;
        FrameLayout.LayoutParams ps3 = (FrameLayout.LayoutParams) edgeView.getLayoutParams();
        ps3.width = w;
        ps3.height = h;
        edgeView.setLayoutParams(ps3);
        // With no baseSize attribute, the photo keeps its layout size and the scale assumes a 50dp
        // photo.
        if (baseSize == 0) {
            baseSize = AppUtils.dpToPx(50);
        } else {
            FrameLayout.LayoutParams ps2 = (FrameLayout.LayoutParams) photoView.getLayoutParams();
            ps2.width = ps2.height = (int) baseSize;
            photoView.setLayoutParams(ps2);
        }
        // Re-applies the current rate now that size is known. Earlier calls, made while size was
        // 0, stored the rate without scaling anything.
        setSvgRate(rate);
    }

    /**
     * 设置头像框
     *
     * @param edgeUrl 头像框地址
     */
    public void setImageEdgeUrl(String edgeUrl) {
        reset();
        if (!TextUtils.isEmpty(edgeUrl)) {
            applyRateFromUrl(edgeUrl);
            ImageLoader.loadWithPlaceholder(getContext(), edgeUrl, edgeView, R.drawable.pb);
        }
    }

    public void setPicRes(int res) {
        photoView.setImageResource(res);
    }

    public void setSvgAUrl(String svgUrl) {
        if (!TextUtils.isEmpty(svgUrl)) {
            // If this is the URL already loading or shown, the animation is kept rather than
            // restarted.
            if (svgUrl.equals(svgaUrl)) return;
            reset();
            svgaUrl = svgUrl;
            applyRateFromUrl(svgUrl);
            SVGAParser parser = SVGAParser.Companion.shareParser();
            try {
                URL url = new URL(svgUrl);
                // Parsing is asynchronous. The result is applied only if this URL is still the
                // current one, so a slower earlier request cannot replace a newer frame. A
                // malformed URL is swallowed, but svgaUrl keeps the new value.
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGAImageView view = svgaView;
                        if (view == null || !svgUrl.equals(svgaUrl)) return;
                        view.setVideoItem(videoItem);
                        view.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {
                    }
                }, null);
            } catch (Exception e) {
                //ignored
            }
        } else {
            reset();
        }
    }

    /**
     * Rates below 1 are ignored, but the stored rate is still applied. Worked example: rate 1.8,
     * baseSize 150px and size 300px give 270 / 300 = 0.9 as the scale of both frame views. While
     * size is 0, nothing is scaled.
     */
    public void setSvgRate(float newRate) {
        if (newRate >= 1) {
            rate = newRate;
        }
        float ss = rate * baseSize;
        if (size != 0f) {
            float scale = ss / size;
            svgaView.setScaleX(scale);
            svgaView.setScaleY(scale);
            edgeView.setScaleX(scale);
            edgeView.setScaleY(scale);
        }
    }

    /**
     * Both setters call this before loading, so setting a frame of one kind clears a frame of the
     * other kind.
     */
    public void reset() {
        svgaUrl = "";
        svgaView.clear();
        edgeView.setImageResource(R.color.j3);
    }
}
