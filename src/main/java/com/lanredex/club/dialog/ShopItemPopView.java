/*
 * Bottom popup that previews one decoration and lets the user pick one of its shop entries to buy
 * or send. The caller sets shopData via setShopData, the listener, hideSend and buyText;
 * onCreate() then draws the preview by decorationType and lists shopList. The entries' isChecked
 * flags are the shared state: setShopData marks the first entry, row taps move the mark, and both
 * buttons hand the marked entry to the listener. Buy goes through a confirmation dialog first,
 * while send fires at once; both dismiss the popup.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.ShopClickItemAdapter;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.core.BottomPopupView;
import com.opensource.svgaplayer.SVGAImageView;

import app.billing2.AppUtils;
import app.image.ImageLoader;
import app.room.PopupFactory;
import app.room.model.Decoration;
import app.room.model.DecorationShopData.DecorationShopItem;
import app.room.model.DecorationShopData.DecorationShopItem.DecorationShopEntry;
import app.room.model.UserDetail;
import app.util.FileTypeUtils;

import java.util.List;

/**
 * 商店点击item的弹窗，可赠送或者购买
 */
public class ShopItemPopView extends BottomPopupView implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Receives buy and send actions; while it is null, both buttons do nothing.
     */
    public OnShopItemActionListener listener;
    @BindView(R.id.recycler_shop)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_send)
    public TextView mTvSend;
    @BindView(R.id.tv_buy)
    public TextView mTvBuy;
    @BindView(R.id.tv_sample_9png)
    public FlashTextView mTvSample9png;
    @BindView(R.id.siv_sample_view)
    public SvgaPlayerView mSVGAImageView;
    @BindView(R.id.edge_image_view)
    public EdgeImageView mEdgeImageView;
    public String buyText = "";
    public DecorationShopItem shopData;
    public boolean hideSend;
    /**
     * Built in onCreate() over the same shopList instance, so the flags it shows are the ones
     * findCheckedItem reads; null before that, which onItemClick checks.
     */
    public ShopClickItemAdapter itemAdapter;
    public Context context;

    public ShopItemPopView(Context context) {
        super(context);
    }

    /**
     * Returns the first entry with isChecked set, else index 0; an empty list throws
     * IndexOutOfBoundsException from get(0) and a null list throws NullPointerException.
     */
    public final DecorationShopEntry findCheckedItem(DecorationShopItem shopData) {
        List<DecorationShopEntry> list = shopData.shopList;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked) {
                return list.get(i);
            }
        }
        return list.get(0);
    }

    /**
     * Marks index 0 checked without clearing other flags; for entries [A, B] with B already
     * checked, both end up checked and findCheckedItem returns A. A null or empty list is left as
     * is.
     */
    public ShopItemPopView setShopData(DecorationShopItem shopData) {
        this.shopData = shopData;
        int selectIndex = 0;
        List<DecorationShopEntry> list = shopData.shopList;
        if (list != null && list.size() > selectIndex)
            shopData.shopList.get(selectIndex).isChecked = true;

        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fw;
    }

    @OnClick({R.id.tv_buy, R.id.tv_send})
    public void onClick(View view) {
        int id = view.getId();
        if (listener == null) {
            return;
        }
        DecorationShopEntry selectedItem = null;
        switch (id) {
            case R.id.tv_buy:
                // The checked entry is looked up when the confirmation runs, so a row tapped in
                // between still counts.
                PopupFactory
                        .showConfirmNoCancel(context, context.getString(R.string.l3), () -> {
                            listener.onBuy(findCheckedItem(shopData));
                            dismiss();
                        });
                break;
            case R.id.tv_send:
                // Send has no confirmation: the listener gets the entry and the popup closes
                // straight away.
                selectedItem = findCheckedItem(shopData);
                listener.onSend(selectedItem);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position past the end of the data, and any tap before onCreate() has created
        // the adapter.
        if (itemAdapter == null || itemAdapter.getData().size() <= position) return;
        for (int j = 0; j < itemAdapter.getData().size(); j++) {
            DecorationShopEntry data = (DecorationShopEntry) itemAdapter.getItem(j);
            if (data != null) {
                // Sets the flag only on the tapped row and clears all others; tapping position 2
                // of 4 rows gives false, false, true, false.
                data.isChecked = j == position;
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, this);
        context = getContext();
        // shopData must come from setShopData before onCreate() runs; shopData.decoration is read without
        // a null check.
        mTvName.setText(shopData.decoration.decorationName);
        Decoration decoration = shopData.decoration;

        // Loop count 0 is set once on the shared player before branching, so types 1, 2 and 4 all
        // loop indefinitely.
        SVGAImageView svgaImageView = mSVGAImageView.getSvgaImageView();
        svgaImageView.setLoops(0);

        // Type 1 shows the user's avatar inside the frame only when AppUtils.settings has a
        // non-empty headUrl; otherwise it plays the frame animation alone.
        if (decoration.decorationType == 1) {
            UserDetail settings = AppUtils.settings;
            if (settings != null && !TextUtils.isEmpty(settings.headUrl)) {
                mEdgeImageView.setVisibility(View.VISIBLE);
                mEdgeImageView.setPhotoAndSvgUrl(AppUtils.settings.headUrl, decoration.decorationUrl);
            } else mSVGAImageView.play(decoration.decorationUrl);
        } else if (decoration.decorationType == 3) {
            // Unlike the other previews, type 3 uses decorationIcon directly, with no mirror
            // preference.
            mTvSample9png.setVisibility(View.VISIBLE);
            ImageLoader.setNinePatchBackground(context, decoration.decorationIcon, mTvSample9png);
        } else if (decoration.decorationType == 2) {
            // Type 2 plays decorationUrl; of the animated types, only type 4 applies the mirror
            // preference.
            mSVGAImageView.play(decoration.decorationUrl);
        } else if (decoration.decorationType == 4) {
            boolean preferMirror = FileTypeUtils.preferMirror();
            String url = decoration.decorationUrl;
            String mirrorUrl = decoration.mirrorUrl;
            if (preferMirror && !TextUtils.isEmpty(mirrorUrl)) url = mirrorUrl;
            mSVGAImageView.play(url);
        } else if (decoration.decorationType == 5) {
            // Black text in the decoration name, flashing unless decorationUrl is exactly "2".
            mTvSample9png.setVisibility(View.VISIBLE);
            mTvSample9png.setTextColor(Color.BLACK);
            mTvSample9png.setText(decoration.decorationName);
            mTvSample9png.setFlashingColor(!"2".equals(decoration.decorationUrl), R.color.bj);
        } else if (decoration.decorationType == 6) {
            mSVGAImageView.getSvgaImageView()
                    .setLoops(0);
            mSVGAImageView.play(decoration.decorationUrl);
        }


        // The adapter wraps shopList itself, so onItemClick's flag changes are visible to
        // findCheckedItem without copying.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ShopClickItemAdapter(shopData.shopList);
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(this);
        // hideSend and buyText must be set before onCreate() runs. An empty buyText keeps the layout's
        // own label.
        mTvSend.setVisibility(hideSend ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(buyText))
            mTvBuy.setText(buyText);
    }

    /**
     * Both methods receive the entry that is checked when the action runs; onBuy comes only after
     * the user confirms.
     */
    public interface OnShopItemActionListener {
        void onSend(DecorationShopEntry item);

        void onBuy(DecorationShopEntry item);
    }
}
