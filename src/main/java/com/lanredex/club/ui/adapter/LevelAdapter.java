/*
 * Room level list. Each row shows a level's name and picture: in full colour with one text colour
 * once userLevel has reached its openLev, otherwise in greyscale with another text colour.
 */
package com.lanredex.club.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.RoomLevelConfig;
import app.billing2.AppUtils;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<RoomLevelConfig, BaseViewHolder> {

    public int userLevel;

    public LevelAdapter(List<RoomLevelConfig> data, int userLevel) {
        super(R.layout.eb, data);
        this.userLevel = userLevel;
    }

    @Override
    public void convert(BaseViewHolder helper, RoomLevelConfig item) {
        helper.setText(R.id.tv_lev_name, item.levName);
        ImageView ivPic = helper.getView(R.id.iv_lev_pic);
        ivPic.setImageResource(item.picRes);
        TextView tvLevel = helper.getView(R.id.tv_lev_name);
        // Example: userLevel 3 unlocks items with openLev 0 to 3, and openLev 4 is drawn locked.
        if (userLevel >= item.openLev) {
            ivPic.setColorFilter(null);
            tvLevel.setTextColor(AppUtils.getColor2(R.color.e4));
        } else {
            // Saturation 0 makes the image grey. The unlocked branch clears the filter, so
            // recycled rows don't stay grey.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ivPic.setColorFilter(new ColorMatrixColorFilter(matrix));
            tvLevel.setTextColor(AppUtils.getColor2(R.color.e5));
        }
    }

}
