/*
 * Previews one decoration in a centered popup. onCreate() binds the views, picks the mirror URL
 * when FileTypeUtils.preferMirror() is true and one is present, and then fills only the widget
 * that matches decorationType.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.core.CenterPopupView;

import app.image.ImageLoader;
import app.room.model.Decoration;
import app.util.FileTypeUtils;

/**
 * Centered preview of one decoration. The decoration field is read without a null check, so it
 * must be set before onCreate() runs. avatarUrl is used only by type 1.
 */
public class ShopItemPlayPopView extends CenterPopupView {

    @BindView(R.id.iv_edge)
    public EdgeImageView mIvEdge;
    @BindView(R.id.tv_bg)
    public FlashTextView mTv;
    @BindView(R.id.svga_player)
    public SvgaPlayerView mSvgaPlayerView;

    public String avatarUrl;
    public Decoration decoration;
    public Context context;

    public ShopItemPlayPopView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fv;
    }

    @Override
    public void onCreate() {
        // Fills the @BindView fields through ShopItemPlayPopView_ViewBinding, so it must run
        // before any view below is touched.
        ButterKnife.bind(this, this);
        context = getContext();
        boolean preferMirror = FileTypeUtils.preferMirror();
        String url = decoration.decorationUrl;
        String mirrorUrl = decoration.mirrorUrl;
        // Example: with preferMirror true and a non-empty mirrorUrl, types 1 and 6 play mirrorUrl;
        // an empty mirrorUrl falls back to decorationUrl.
        if (preferMirror && !TextUtils.isEmpty(mirrorUrl)) url = mirrorUrl;


        // Types other than 1, 3, 5 and 6 change no view and leave the layout as inflated.
        int decorationType = decoration.decorationType;
        switch (decorationType) {
            case 1:
                mTv.setVisibility(GONE);
                mIvEdge.photoView.loadUrl(avatarUrl, R.drawable.e6, CircleImageView.DEFAULT_SIZE);
                mIvEdge.setSvgAUrl(url);
                break;
            case 3:
                mIvEdge.setVisibility(GONE);
                // Type 3 draws the icon, not the URL, as a nine-patch background of the text view,
                // with the same mirror preference applied to mirrorIcon.
                String bgUrl = decoration.decorationIcon;
                if (preferMirror && !TextUtils.isEmpty(decoration.mirrorIcon))
                    bgUrl = decoration.mirrorIcon;
                ImageLoader.setNinePatchBackground(context, bgUrl, mTv);
                break;
            case 6:
                // A loop count of 0 makes SVGAImageView repeat the animation indefinitely.
                mSvgaPlayerView.getSvgaImageView().setLoops(0);
                mSvgaPlayerView.play(url);
                break;
            case 5:
                mTv.setText(decoration.decorationName);
                // Flashing is on unless decorationUrl is exactly "2"; for this type decorationUrl
                // is only compared, never loaded.
                mTv.setFlashingColor(!"2".equals(decoration.decorationUrl), R.color.bj);
                break;
        }

    }
}
