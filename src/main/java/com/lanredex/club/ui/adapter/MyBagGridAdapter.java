/*
 * Binds each DecorationItem in the bag grid to one cell. The public displayType field chooses how
 * the decoration is drawn, and the item's expireBol flag chooses the time label and the styling of
 * the wear button. In RTL layouts the cell uses mirrorIcon when it is non-empty and falls back to
 * decorationIcon otherwise. Click listeners for the wear button, the image and the play view are
 * registered on every cell, so the owner handles taps through the adapter's child-click callback.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.FlashTextView;

import app.image.ImageLoader;
import app.room.model.DecorationItem;

import app.util.FileTypeUtils;

import java.util.List;
import java.util.Locale;

public class MyBagGridAdapter extends BaseQuickAdapter {
    /**
     * Read on every convert, so a change only affects cells bound after it. 2 draws a nine-patch
     * background, 4 draws the decoration name as text, and any other value loads the icon into the
     * image view.
     */
    public int displayType;//2-点九图 4-ID文字 其他-图标

    public MyBagGridAdapter(List<DecorationItem> data) {
        super(R.layout.ej, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DecorationItem baggageListItem = (DecorationItem) item;
        ImageView imageView = helper.getView(R.id.iv_image);
        boolean isRtl = FileTypeUtils.isRtl();
        String url = isRtl && !TextUtils.isEmpty(baggageListItem.decoration.mirrorIcon) ? baggageListItem.decoration.mirrorIcon : baggageListItem.decoration.decorationIcon;
        if (displayType == 2) {
            if (TextUtils.isEmpty(url)) {
                // Setting color 0 clears the background, so a recycled cell does not keep a
                // previous item's nine-patch.
                helper.getView(R.id.iv_image_9png).setBackgroundColor(0);
            } else {
                ImageLoader.setNinePatchBackground(mContext, url, helper.getView(R.id.iv_image_9png));
            }
        } else if (displayType == 4) {
            FlashTextView tvIdShow = helper.getView(R.id.tv_id_show);
            tvIdShow.setText(baggageListItem.decoration.decorationName);
            // The text flashes unless decorationUrl is exactly the string "2". For example, "2"
            // gives steady text, while null or "5" gives flashing text.
            boolean isFlash = !String.valueOf(2).equals(baggageListItem.decoration.decorationUrl);
            tvIdShow.setFlashingColor(isFlash, R.color.bj);
        } else {
            ImageLoader.loadWithPlaceholder(mContext, url, imageView, R.drawable.pb);
        }
        if (baggageListItem.expireBol) { //已过期的道具
            // On expired items the wear button is shown only when shopList is non-null and has at
            // least one entry.
            helper.setText(R.id.tv_time, mContext.getString(R.string.ml))
                    .setText(R.id.tv_wear, mContext.getString(R.string.j8))
                    .setVisible(R.id.tv_wear, baggageListItem.shopList != null && baggageListItem.shopList.size() > 0)
                    .addOnClickListener(R.id.tv_wear, R.id.iv_image, R.id.iv_play)
                    .setBackgroundRes(R.id.view_temp, R.drawable.p3)
                    .setBackgroundRes(R.id.tv_wear, R.drawable.oi)
                    .setTextColor(R.id.tv_wear, mContext.getResources().getColor(R.color.jx));
        } else { //未过期的道具
            long temp = baggageListItem.expireTime - System.currentTimeMillis(); //时间差
            String time = "";
            // Above one day (86,400,000 ms) the label shows whole days, truncated, so 1.9 days
            // becomes "1". Otherwise it shows hours:minutes, so 5,400,000 ms gives t = 90 minutes,
            // which prints "1:30".
            if (temp > 86400000) {
                String day = String.valueOf(((int) (temp / 86400000)));
                time = mContext.getString(R.string.ki, day);
            } else {
                int t = ((int) (temp / 1000)) / 60;
                time = String.format(Locale.ENGLISH, "%01d:%02d", t / 60, t % 60);
            }
            helper.setText(R.id.tv_time, time)
                    .setText(R.id.tv_wear, baggageListItem.wearStatus == 1 ? mContext.getString(R.string.jd) : mContext.getString(R.string.vc))
                    .setVisible(R.id.tv_wear, true)
                    .addOnClickListener(R.id.tv_wear, R.id.iv_image, R.id.iv_play)
                    .setBackgroundRes(R.id.view_temp, R.drawable.ou)
                    .setBackgroundRes(R.id.tv_wear, baggageListItem.wearStatus == 1 ? R.drawable.ot : R.drawable.oi)
                    .setTextColor(R.id.tv_wear, mContext.getResources().getColor(baggageListItem.wearStatus == 1 ? R.color.e3 : R.color.jx));
        }
    }
}
