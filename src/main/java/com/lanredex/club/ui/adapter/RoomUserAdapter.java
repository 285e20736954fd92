/*
 * Binds room users with avatar, nickname, level badge and nickname flash, and registers taps on
 * both the role icon and the avatar as child clicks. The role icon depends on customerMemberType
 * together with removeMember, so one member type can show two different icons.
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

import java.util.List;

public class RoomUserAdapter extends BaseQuickAdapter<CustomerHead, BaseViewHolder> {


    public RoomUserAdapter(int mode, List<CustomerHead> data) {
        super(R.layout.ev, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerHead item) {
        CircleImageView photoView = (CircleImageView) helper.getView(R.id.civ_photo);
        photoView.setImageUrl(item.customerHeadUrl);
        helper.setText(R.id.tv_nickname, item.customerNick).addOnClickListener(R.id.iv_type, R.id.civ_photo);

        ImageView typeView = (ImageView) helper.getView(R.id.iv_type);
        MultipleLevelView levelView = helper.getView(R.id.level_view);
        levelView.setLevelImg(item.customerLevel);
        FlashTextView textView = (FlashTextView) helper.getView(R.id.tv_nickname);
        // Set in both branches so a recycled row never keeps the previous user's flash; a null
        // level means no flash.
        if (item.customerLevel != null && item.customerLevel.nickNameEffect == 1) {
            textView.setFlashing(true);
        } else {
            textView.setFlashing(false);
        }

        // For member types 2, 3 and 4, removeMember picks between two icons; type 1 ignores it,
        // and type 4 with removeMember true gives i7, the same icon as an unknown type.
        int resId = R.drawable.i7;
        if (item.customerMemberType == 1) {
            resId = R.drawable.hb;
        } else if (item.customerMemberType == 2) {
            resId = item.removeMember ? R.drawable.i5 : R.drawable.i6;
        } else if (item.customerMemberType == 3) {
            resId = item.removeMember ? R.drawable.hc : R.drawable.hd;
        } else if (item.customerMemberType == 4) {
            resId = item.removeMember ? R.drawable.i7 : R.drawable.i8;
        }
        typeView.setImageResource(resId);
    }
}
