/*
 * Fills a grid of shop decorations. Each cell draws its preview according to displayMode and shows
 * the first purchase option's price. In mode 4, when the decoration's expiry is still ahead, a
 * remaining-time label replaces that price.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.FlashTextView;

import app.billing2.FormatUtils;
import app.image.ImageLoader;
import app.room.model.DecorationShopData;
import app.room.model.Decoration;
import app.util.FileTypeUtils;

import java.util.List;
import java.util.Locale;

public class ShopGridAdapter extends BaseQuickAdapter<DecorationShopData.DecorationShopItem, BaseViewHolder> {

    /**
     * Chooses how previews are drawn: 2 loads a nine-patch background, 4 shows the decoration name
     * as text, any other value loads an image with a placeholder; the caller sets it before
     * binding.
     */
    public int displayMode;

    public ShopGridAdapter(List<DecorationShopData.DecorationShopItem> data) {
        super(R.layout.f6, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, DecorationShopData.DecorationShopItem item) {
        ImageView mIvImg = holder.getView(R.id.iv_image);
        boolean rtl = FileTypeUtils.isRtl();
        Decoration fancy = item.decoration;
        String imgUrl = fancy.decorationIcon;
        // In right-to-left layouts the mirrored icon is used when one is provided, otherwise the
        // normal icon.
        if (rtl && !TextUtils.isEmpty(fancy.mirrorIcon)) {
            imgUrl = item.decoration.mirrorIcon;
        }
        if (displayMode == 2) {
            ImageLoader.setNinePatchBackground(mContext, imgUrl, holder.getView(R.id.iv_image_9png));
        } else if (displayMode == 4) {
            FlashTextView mTvIdShow = holder.getView(R.id.tv_id_show);
            mTvIdShow.setText(item.decoration.decorationName);
            mTvIdShow.setFlashingColor("2".equals(item.decoration.decorationUrl) == false, R.color.bj);
        } else {
            ImageLoader.loadWithPlaceholder(mContext, imgUrl, mIvImg, R.drawable.pb);
        }
        // Taps on the play button reach the adapter's child click listener.
        holder.addOnClickListener(R.id.iv_play);
        // Only the first purchase option sets the price; with no options the price view keeps
        // whatever text it had.
        if (item.shopList != null && item.shopList.size() > 0) {
            DecorationShopData.DecorationShopItem.DecorationShopEntry shopEntry = item.shopList.get(0);
            boolean rtl1 = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            if (rtl1) {
                holder.setText(R.id.tv_price, mContext.getString(R.string.u5, shopEntry.renewalTime, FormatUtils.formatInt(shopEntry.price)));
            } else {
                holder.setText(R.id.tv_price, mContext.getString(R.string.u5, FormatUtils.formatInt(shopEntry.price), shopEntry.renewalTime));
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Only mode 4 with an expiry still in the future shows the timer; every other case shows
        // the price and hides the timer.
        if (displayMode == 4 && item.decoration.fancyUsedExpireTime > currentTimeMillis) {
            long time = item.decoration.fancyUsedExpireTime - currentTimeMillis;
            // Whole days left, truncated: 30 hours of remaining time gives 1.
            long surplusDaySecond = (time / (24 * 60 * 60 * 1000));
            holder.setGone(R.id.tv_price, false).setGone(R.id.tv_time_exp, true);
            if (surplusDaySecond == 0) {
                int theTime = (int) (time / 1000); // 到期时间，单位，秒
                // h holds whole minutes, so hour is hours and second is the minutes past the hour;
                // 90 minutes left gives theTime 5400, h 90 and the text "1:30".
                int h = (theTime / 60);
                int hour = h / 60;
                int second = h % 60;
                holder.setText(R.id.tv_time_exp, String.format(Locale.ENGLISH, "%01d:%02d", hour, second));
            } else {
                // For saleType 2 with more than 1000 days left, a fixed string replaces the day
                // count.
                if (item.decoration.saleType == 2 && surplusDaySecond > 1000) {
                    holder.setText(R.id.tv_time_exp, mContext.getString(R.string.lw));
                } else {
                    holder.setText(R.id.tv_time_exp, mContext.getString(R.string.ki, surplusDaySecond + ""));
                }
            }
        } else {
            holder.setGone(R.id.tv_price, true).setGone(R.id.tv_time_exp, false);
        }
    }
}
