/*
 * Centered popup that plays an SVGA animation or shows a static image from a URL or Uri, with
 * optional text, depending on which public fields the caller sets before showing it.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanredex.club.R;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.core.CenterPopupView;

public class MedelPlayPopView extends CenterPopupView {
    @BindView(R.id.iv_edge)
    public ImageView mIvEdge;
    @BindView(R.id.tv_pop_content)
    public TextView mTv;
    @BindView(R.id.pop_svga_player)
    public SvgaPlayerView mSvgaPlayerView;

    /**
     * Set these before the popup is created; onCreate reads svgaUrl, imageUrl, imageUri and text
     * once.
     */
    public String svgaUrl;
    public String imageUrl;
    public Context context;
    public String text;
    public Uri imageUri;

    public MedelPlayPopView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, this);
        context = getContext();
        // The SVGA path hides the static image view and starts playing from svgaUrl.
        if (!TextUtils.isEmpty(svgaUrl)) {
            mIvEdge.setVisibility(View.GONE);
            mSvgaPlayerView.getSvgaImageView().setLoops(0);
            mSvgaPlayerView.play(svgaUrl);
        }
        // An image URL or Uri hides the player instead; if both are set, the Uri is loaded last
        // into the same view.
        if (!TextUtils.isEmpty(imageUrl)) {
            mSvgaPlayerView.setVisibility(View.GONE);
            Glide.with(context).load(imageUrl).into(mIvEdge);
        }
        if (imageUri != null) {
            mSvgaPlayerView.setVisibility(View.GONE);
            Glide.with(context).load(imageUri).into(mIvEdge);
        }
        if (!TextUtils.isEmpty(text)) {
            mTv.setText(text);
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fp;
    }
}
