/*
 * Centered confirmation for giving a decoration: it shows a message with the amount, an inline
 * icon and the recipient name, previews the decoration by type, and on OK calls payDecorationShop.
 * The request goes through ResponseTransformer and RetryTransformer; a result with errorCode 1
 * opens the wallet with errorMsg, and any other result shows a success toast. The popup closes on
 * every result but stays open after an error.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.core.CenterPopupView;

import app.billing2.AndroidUtils;
import app.billing2.FormatUtils;
import app.image.ImageLoader;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.model.ApiException;
import app.room.model.Decoration;
import app.room.model.ErrorResult;
import app.util.FileTypeUtils;
import app.util.ToastUtil;

public class ShopItemSendPopView extends CenterPopupView {

    @BindView(R.id.iv_edge)
    public EdgeImageView mIvEdge;

    @BindView(R.id.tv_bg)
    public FlashTextView mTv;

    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @BindView(R.id.svga_player)
    public SvgaPlayerView mSvgaPlayerView;

    public String name = "";
    public String amount = "";
    public String userId = "";
    public String itemId = "";
    public String avatarUrl = "";
    public Decoration decoration;
    public Context context;


    @Override
    public int getImplLayoutId() {
        return R.layout.fx;
    }

    /**
     * The strings are stored as given. decoration must be non-null because onCreate() dereferences it.
     */
    public ShopItemSendPopView(Context context, Decoration decoration,
                               String userId, String itemId, String name, String avatarUrl, String amount) {
        super(context);
        this.decoration = decoration;
        this.name = name;
        this.amount = amount;
        this.userId = userId;
        this.itemId = itemId;
        this.avatarUrl = avatarUrl;
    }


    @Override
    public void onCreate() {
        // Binding must come first, since both the message and the preview write to bound views.
        ButterKnife.bind(this, this);
        context = getContext();
        boolean preferMirror = FileTypeUtils.preferMirror();

        // The "<img>" marker is appended to the formatted amount so that an icon can replace it in
        // the finished string.
        String hintText = context.getString(R.string.l5,
                FormatUtils.formatInt(amount) + "<img>", name);
        SpannableString spannableString = new SpannableString(hintText);
        // indexOf takes the first "<img>"; for the text "Send 500<img> to Bob", index is 8 and the
        // span covers 8 to 13.
        int index = hintText.indexOf("<img>");
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.dz);
        spannableString.setSpan(imageSpan, index, index + "<img>".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spannableString);

        // Only the animated types 1, 2, 4 and 6 use this URL; mirrorUrl wins only when preferred
        // and non-empty.
        String url = decoration.decorationUrl;
        String mirrorUrl = decoration.mirrorUrl;
        if (preferMirror && !TextUtils.isEmpty(mirrorUrl))
            url = mirrorUrl;

        // Types not listed here change no view, leaving the layout's defaults.
        switch (decoration.decorationType) {
            case 1:
                mTv.setVisibility(GONE);
                mIvEdge.photoView.loadUrl(avatarUrl, R.drawable.e6, CircleImageView.DEFAULT_SIZE);
                mIvEdge.setSvgAUrl(url);
                break;
            case 3:
                mIvEdge.setVisibility(GONE);
                String bgUrl = decoration.decorationIcon;
                if (preferMirror && !TextUtils.isEmpty(decoration.mirrorIcon))
                    bgUrl = decoration.mirrorIcon;
                ImageLoader.setNinePatchBackground(context, bgUrl, mTv);
                break;
            // The three animated types share one path: the text is hidden and the player is shown,
            // looping indefinitely with loop count 0.
            case 2:
            case 4:
            case 6:
                mTv.setVisibility(GONE);
                mSvgaPlayerView.setVisibility(VISIBLE);
                mSvgaPlayerView.getSvgaImageView().setLoops(0);
                mSvgaPlayerView.play(url);
                break;
            // Type 5 reuses the text view as a black, flashing label, unless decorationUrl is
            // exactly "2".
            case 5:
                mTv.setTextColor(Color.BLACK);
                mTv.setText(decoration.decorationName);
                mTv.setFlashingColor(!"2".equals(decoration.decorationUrl), R.color.bj);
                break;
            default:
                break;
        }

    }

    @OnClick(value = {R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // userId and itemId are passed unchanged as the two payDecorationShop arguments.
                String spuId = userId;
                String channelId = itemId;
                ApiClient.getInstance().payDecorationShop(spuId, channelId)
                        .compose(new ResponseTransformer())
                        .compose(new RetryTransformer())
                        .subscribe(new BaseLoadingObserver(context) {
                            @Override
                            public void onNext(Object o) {
                                // Any other result type fails this cast with ClassCastException.
                                ErrorResult errorResult = (ErrorResult) o;
                                // errorCode 1 opens the wallet with errorMsg; every other code
                                // counts as success and shows a toast.
                                if (errorResult.errorCode == 1) {
                                    AndroidUtils.openWallet(ShopItemSendPopView.this.context, errorResult.errorMsg);
                                } else {
                                    ToastUtil.showToast(R.string.ug);
                                }
                                // The qualified this makes the call target the popup rather than
                                // any same-named member of the anonymous observer.
                                ShopItemSendPopView.this.dismiss();
                            }

                            @Override
                            public void onError(ApiException e) {
                                // super.onError runs first; the popup is not dismissed, so the
                                // user can retry or cancel.
                                super.onError(e);
                                ToastUtil.showToast(e.getDisplayMessage());
                            }
                        });
                break;
            default:
                break;
        }
    }
}
