/*
 * Shows room background thumbnails in a list, sizing every image view from the screen dimensions
 * divided by a coefficient and outlining the row at selectedPosition. The selection is only read
 * while binding, so a caller that changes selectedPosition must refresh the rows for the highlight
 * to move.
 */
package com.lanredex.club.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.RoomItem;

import java.util.List;

import app.billing2.AppUtils;
import app.image.ImageLoader;

public class RoomBgAdapter extends BaseQuickAdapter<RoomItem, BaseViewHolder> {

    public int selectedPosition = -1;
    public final int itemHeight;
    public final int itemWidth;

    /**
     * Fixed divisor 3.5: a 1080-pixel screen width gives itemHeight 1080 / 3.5 = 308 after
     * truncation.
     */
    public RoomBgAdapter(List data) {
        super(R.layout.et, data);
        float coefficient = 3.5f;
        itemHeight = (int) (AppUtils.getScreenWidth() / coefficient);
        itemWidth = (int) (AppUtils.getScreenHeight() / coefficient);
    }

    /**
     * The divisor is n * 1.1, so n = 3 gives 3.3 and a 1080-pixel screen width yields itemHeight
     * 327.
     */
    public RoomBgAdapter(List<RoomItem> data, int n) {
        super(R.layout.et, data);
        float coefficient = n * 1.1f;
        itemHeight = (int) (AppUtils.getScreenWidth() / coefficient);
        itemWidth = (int) (AppUtils.getScreenHeight() / coefficient);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomItem item) {
        ImageView view = (ImageView) helper.getView(R.id.iv_bg);

        // The cast requires iv_bg to sit directly inside a FrameLayout in layout et.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        view.setLayoutParams(lp);
        ImageLoader.loadWithSize(mContext, item.url, AppUtils.dpToPx(10), 2, view);

        if (helper.getPosition() == selectedPosition) {
            view.setBackgroundResource(R.drawable.o1);
        } else {
            view.setBackgroundColor(AppUtils.getColor2(R.color.j3));
        }
    }
}
