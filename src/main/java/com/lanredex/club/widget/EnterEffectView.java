/*
 * Shows a banner that slides across the screen for a user's entrance or for a gift, with an SVGA
 * animation behind the text. show and showWithGift fill the photo, text and gift views, then call
 * showSvg. showSvg reads layout hints from the animation URL's query string, sizes the animation
 * and the user info row, and starts decoding. Whether decoding succeeds or fails,
 * playSlideAnimation then slides the banner in, holds it and slides it out. The busy flag allows
 * one banner at a time; while it is set, new requests go into queue instead.
 */
package com.lanredex.club.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.EnterEffectAnimListener;
import app.image.ImageLoader;
import app.room.model.GiftMessage;
import app.billing2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.club.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EnterEffectView extends FrameLayout {

    @BindView(R.id.svg_in_effect)
    public SVGAImageView mSvgInEffect;
    @BindView(R.id.iv_gift_pic)
    public ImageView mIvGiftPic;
    @BindView(R.id.tv_gift_num_ani)
    public TextView mTvGiftNumAni;
    @BindView(R.id.ll_gift_info)
    public LinearLayout mLlGiftInfo;
    @BindView(R.id.civ_photo_effect)
    public CircleImageView mCivPhotoEffect;
    @BindView(R.id.tv_in_effect)
    public TextView mTvInEffect;
    @BindView(R.id.iv_eff_arrow_2)
    public ImageView mIvEffArrow2;
    @BindView(R.id.tv_in_effect_2)
    public TextView mTvInEffect2;
    @BindView(R.id.ll_user_info)
    public LinearLayout mLlUserInfo;
    @BindView(R.id.civ_photo_effect_2)
    public CircleImageView mCivPhotoEffect2;
    /**
     * Set when a banner starts; no method in this class clears it. tag keeps the showing banner's
     * userTag. userTag and giftTag keep the last gift banner's guserTag and giftTag, and show
     * leaves them unchanged.
     */
    public boolean busy;
    public String tag;
    public String userTag;
    public String giftTag;
    /**
     * Requests that arrived while busy, in arrival order. When paused is set, show drops entrance
     * requests instead of queuing them; gift requests are queued regardless.
     */
    public List<GiftMessage> queue = new ArrayList<>();
    public boolean paused = false;
    /**
     * Read once at construction and used as the width limit in showSvg.
     */
    public int screenWidth;

    public EnterEffectView(Context context) {
        super(context);
    }

    public EffectClickListener clickListener;

    public EnterEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.e7, this);
        ButterKnife.bind(this, this);
        screenWidth = AppUtils.getScreenWidth();
        mSvgInEffect.setLoops(0); //0表示无限循环
        mSvgInEffect.setBackgroundColor(Color.TRANSPARENT);   //背景为透明色
        setOnClickListener(new EnterEffectClickListener(this));
    }

    public void show(String svgaUrl, String userphoto, CharSequence content, String userTag) {
        if (busy) {
            if (!paused) {
                queue.add(new GiftMessage(svgaUrl, userphoto, content, userTag));
            }
            return;
        } else busy = true;
        tag = userTag;
        mCivPhotoEffect.setVisibility(VISIBLE);
        // '0' shows a built-in drawable and '-1' hides the photo; any other value is loaded as a
        // URL.
        if ("0".equals(userphoto)) {
            mCivPhotoEffect.setImageResource(R.drawable.gq);
        } else {
            if ("-1".equals(userphoto)) {
                mCivPhotoEffect.setVisibility(View.GONE);
            } else {
                mCivPhotoEffect.loadUrl(userphoto, R.drawable.e6,
                        CircleImageView.DEFAULT_SIZE);
            }
        }
        mTvInEffect.setText(content);
        mIvEffArrow2.setVisibility(View.GONE);
        mTvInEffect2.setVisibility(View.GONE);
        mCivPhotoEffect2.setVisibility(View.GONE);
        mLlGiftInfo.setVisibility(View.GONE);
        showSvg(svgaUrl, false);
    }

    public void showWithGift(String svgaUrl, String userphoto, CharSequence content, String userTag,
                             String gphoto, String gname, String guserTag, String gpic, int gnum, String giftTag) {
        if (busy) {
            queue.add(new GiftMessage(svgaUrl, userphoto, content, userTag, gphoto, gname, guserTag, gpic, gnum, giftTag));
            return;
        } else busy = true;
        tag = userTag;
        this.userTag = guserTag;
        this.giftTag = giftTag;
        mCivPhotoEffect.setVisibility(VISIBLE);
        // Here only '0' is special; '-1' would be loaded as a URL.
        if ("0".equals(userphoto)) {
            mCivPhotoEffect.setImageResource(R.drawable.gq);
        } else {
            mCivPhotoEffect.loadUrl(userphoto, R.drawable.e6,
                    CircleImageView.DEFAULT_SIZE);
        }
        mTvInEffect.setText(content);
        mIvEffArrow2.setVisibility(View.VISIBLE);
        mTvInEffect2.setVisibility(View.VISIBLE);
        mCivPhotoEffect2.setVisibility(View.VISIBLE);
        mLlGiftInfo.setVisibility(View.VISIBLE);
        if ("0".equals(gphoto)) {
            mCivPhotoEffect2.setImageResource(R.drawable.gq);
        } else {
            mCivPhotoEffect2.loadUrl(gphoto, R.drawable.e6,
                    CircleImageView.DEFAULT_SIZE);
        }
        mTvInEffect2.setText(gname);
        mTvGiftNumAni.setText("x" + gnum);
        ImageLoader.loadDefault(getContext(), gpic, mIvGiftPic);
        showSvg(svgaUrl, true);
    }


    /**
     * The query keys svgaW, svgaH, contentH and marginLeft are halved and converted with
     * AppUtils.dpToPx. If the converted width exceeds screenWidth, the width is clamped to the
     * screen and the height, content height and margin are scaled by the same rate. Otherwise the
     * margin gets half of the spare width added. The query is removed from the URL before
     * decoding.
     */
    public final void showSvg(String svgaUrl, boolean containGift) {
        String svga = svgaUrl;
        if (svgaUrl.contains("?")) {
            int index = svgaUrl.indexOf("?");
            // With nothing after the '?', the URL is decoded unchanged, question mark included.
            if (svgaUrl.length() > index + 1) {
                svgaUrl = svgaUrl.substring(0, index);
                String str = svga.substring(index + 1, svga.length());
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
                String svgaH = attrs.get("svgaH");
                String svgaW = attrs.get("svgaW");
                //left偏移量
                String offset = attrs.get("marginLeft");
                //contentH 为内容的高度
                String contentH = attrs.get("contentH");
                int w = 0;
                int h = 0;
                double off = 0;
                float rate = 1.0f;
                if (!TextUtils.isEmpty(svgaW)) {
                    // Each value is halved and truncated to int before conversion. If svgaW
                    // converts to 1125px on a 1080px screen, rate is 0.96 and w is 1080; an svgaH
                    // that converts to 300px then becomes 288. If svgaW converts to 900px instead,
                    // off is 90.
                    w = (int) (Double.parseDouble(svgaW) / 2);
                    w = AppUtils.dpToPx(w);
                    double tmp = w;
                    if (screenWidth < tmp) {
                        rate = (float) (screenWidth / tmp);
                        w = screenWidth;
                    } else {
                        off = (screenWidth - tmp) / 2;
                    }
                }
                if (!TextUtils.isEmpty(svgaH)) {
                    h = (int) (Double.parseDouble(svgaH) / 2);
                    h = AppUtils.dpToPx(h);
                    double tmp = h;
                    if (rate != 1.0f) {
                        h = (int) (tmp * rate);
                    } else {
                        h = (int) tmp;
                    }
                }
                int ch = 0;
                if (!TextUtils.isEmpty(contentH)) {
                    ch = (int) (Double.parseDouble(contentH) / 2);
                    ch = AppUtils.dpToPx(ch);
                    double tmp = ch;
                    if (rate != 1.0f) {
                        ch = (int) (tmp * rate);
                    } else {
                        ch = (int) tmp;
                    }
                }
                int oft = 0;
                if (!TextUtils.isEmpty(offset)) {
                    oft = (int) (Double.parseDouble(offset) / 2);
                    oft = AppUtils.dpToPx(oft);
                    double tmp = oft;
                    if (rate != 1.0f) {
                        oft = (int) (tmp * rate);
                    } else {
                        // The centering offset is added only when nothing was scaled, so a
                        // converted margin of 60 with off 90 gives 150.
                        oft = (int) (tmp + off);
                    }
                }
                // A zero means the key was absent or rounded down to nothing, so the view keeps
                // its layout size.
                if (w != 0) {
                    FrameLayout.LayoutParams params = (LayoutParams) mSvgInEffect.getLayoutParams();
                    params.width = w;
                    if (h != 0) {
                        params.height = h;
                    }
                    mSvgInEffect.setLayoutParams(params);
                }
                if (ch != 0) {
                    FrameLayout.LayoutParams params = (LayoutParams) mLlUserInfo.getLayoutParams();
                    params.height = ch;
                    params.setMarginStart(oft);
                    mLlUserInfo.setLayoutParams(params);
                }
                // Sets the gift row's end margin. With oft 150 and a gift row 120px wide, the end
                // margin is 30; when oft is not larger than the row, the margin falls back to 5dp.
                // Before the row has been measured, its width is taken as 70dp.
                if (containGift) {
                    FrameLayout.LayoutParams params = (LayoutParams) mLlGiftInfo.getLayoutParams();
                    int gw = mLlGiftInfo.getWidth();
                    if (gw <= 0) {
                        gw = AppUtils.dpToPx(70);
                    }
                    if (oft > gw) {
                        params.setMarginEnd(oft - gw);
                    } else {
                        params.setMarginEnd(AppUtils.dpToPx(5));
                    }
                }
            }
        }

        SVGAParser parser = SVGAParser.Companion.shareParser();
        try {
            // Success and failure both start the slide, so the banner is shown and ended even
            // without its animation.
            SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGAImageView view = mSvgInEffect;
                    if (view == null) return;
                    view.setVideoItem(videoItem);
                    view.stepToFrame(0, true);
                    playSlideAnimation(EnterEffectView.this);
                }

                @Override
                public void onError() {
                    playSlideAnimation(EnterEffectView.this);
                }
            };
            // Names starting with 'ani' are read from the app's assets. Any other value must be a
            // full URL, or the catch below runs.
            if (svgaUrl.startsWith("ani")) {
                parser.decodeFromAssets(svgaUrl, callback, null);
            } else {
                URL url = new URL(svgaUrl);
                parser.decodeFromURL(url, callback, null);
            }
        } catch (Exception e) {
            // The slide still runs so the banner shows its text and ends normally.
            playSlideAnimation(this);
        }
    }

    /**
     * Slides the view in from the screen edge on the trailing side, which is the right edge for
     * left-to-right locales and the left edge for right-to-left ones. It holds the view in place,
     * then slides it out the other way.
     */
    public static void playSlideAnimation(EnterEffectView view) {
        view.setVisibility(VISIBLE);
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        float start = rtl ? -AppUtils.getScreenWidth() : AppUtils.getScreenWidth();
        // The repeated 0 keyframe makes the view reach its place within the first half of the
        // interpolated progress and stay there.
        ObjectAnimator leftSlideIn = ObjectAnimator.ofFloat(view, "translationX", start, 0f, 0f);
        leftSlideIn.setInterpolator(new DecelerateInterpolator());
        leftSlideIn.setDuration(1500);
        float end = rtl ? AppUtils.getScreenWidth() : -AppUtils.getScreenWidth();
        ObjectAnimator leftSlideOut = ObjectAnimator.ofFloat(
                view, "translationX", 0f, end);
        leftSlideOut.setInterpolator(new AccelerateInterpolator());
        leftSlideOut.setDuration(800);

        AnimatorSet animatorSetLeft = new AnimatorSet();
        // The slide-out waits for both the 1500ms slide-in and a 3000ms delay that starts with the
        // set. It therefore begins at 3000ms, and the banner is off screen at about 3800ms.
        animatorSetLeft.play(leftSlideOut).after(3000).after(leftSlideIn);
        animatorSetLeft.addListener(new EnterEffectAnimListener(view));
        animatorSetLeft.start();
    }

    public void setIClickListener(EffectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EffectClickListener {
        /**
         * A tap on the banner: for a gift banner, the room it came from (its id and name); for an
         * entrance banner, the user it shows and an empty room name.
         */
        void onEffectClick(String customerId, String atRoomId);
    }
}
