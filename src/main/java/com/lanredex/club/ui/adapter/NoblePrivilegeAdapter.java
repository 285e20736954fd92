/*
 * Shows each noble feature with its name and icon. A featureStatus of exactly "1" shows the icon
 * in full color. Any other value, null included, shows it in grayscale with a different text
 * color.
 */
package com.lanredex.club.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.image.ImageLoader;
import app.room.model.NobleInfo;

import java.util.List;

import app.billing2.AppUtils;

public class NoblePrivilegeAdapter extends BaseQuickAdapter {
    public NoblePrivilegeAdapter(List<NobleInfo.NobleFeatureItem> data) {
        super(R.layout.ek, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        NobleInfo.NobleFeatureItem nobleFeatureItem = (NobleInfo.NobleFeatureItem) item;
        helper.setText(R.id.tv_noble, nobleFeatureItem.featureName);
        ImageView imageView = helper.getView(R.id.iv_noble);
        ImageLoader.loadDefault(mContext, nobleFeatureItem.featureIconUrl, imageView);
        if ("1".equals(nobleFeatureItem.featureStatus)) {
            // The filter must be cleared because views are recycled. A cell that last showed a
            // disabled feature would otherwise stay gray.
            imageView.setColorFilter(null);
            helper.setTextColor(R.id.tv_noble, AppUtils.getColor2(R.color.bg));
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns every pixel into its gray level.
            colorMatrix.setSaturation(0f);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(grayColorFilter);
            helper.setTextColor(R.id.tv_noble, AppUtils.getColor2(R.color.il));
        }
    }
}
