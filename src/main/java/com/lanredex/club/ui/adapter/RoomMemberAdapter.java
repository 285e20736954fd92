/*
 * Binds room members from CustomerHead items: avatar, nickname, level badge and nickname flash
 * effect on every row, then a role icon that depends on the mode. In mode 4 the icon becomes a
 * clickable action and the row shows the item's expiry time; in every other mode the icon reflects
 * customerMemberType.
 */
package com.lanredex.club.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.CustomerHead;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomMemberAdapter extends BaseQuickAdapter<CustomerHead, BaseViewHolder> {

    /**
     * Read on each bind, so a change takes effect only for rows bound afterwards.
     */
    public int mode;

    public RoomMemberAdapter(int mode, List<CustomerHead> data) {
        super(R.layout.ev, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerHead item) {
        CircleImageView photoView = (CircleImageView) helper.getView(R.id.civ_photo);
        photoView.setImageUrl(item.customerHeadUrl);
        helper.setText(R.id.tv_nickname, item.customerNick);

        ImageView typeView = (ImageView) helper.getView(R.id.iv_type);
        MultipleLevelView levelView = helper.getView(R.id.level_view);
        levelView.setLevelImg(item.customerLevel);
        FlashTextView flashTextView = (FlashTextView) helper.getView(R.id.tv_nickname);
        // Flashing is set in both branches because rows are recycled and would otherwise keep the
        // previous member's effect; a null level turns it off.
        if (item.customerLevel != null && item.customerLevel.nickNameEffect == 1) {
            flashTextView.setFlashing(true);
        } else {
            flashTextView.setFlashing(false);
        }

        if (mode == 4) {
            typeView.setImageResource(R.drawable.ir);
            helper.addOnClickListener(R.id.iv_type);
            // expireTime is taken as milliseconds since the epoch, formatted in the default time
            // zone and appended to string m0.
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(item.expireTime));
            helper.setText(R.id.tv_free_time, mContext.getString(R.string.m0) + date);
        } else {
            // Types 1, 2 and 3 have their own icons; any other value, including 0, falls back to
            // i7.
            int resId = R.drawable.i7;
            if (item.customerMemberType == 1) {
                resId = R.drawable.hb;
            } else if (item.customerMemberType == 2) {
                resId = R.drawable.i5;
            } else if (item.customerMemberType == 3) {
                resId = R.drawable.hc;
            }
            typeView.setImageResource(resId);
        }
    }
}
