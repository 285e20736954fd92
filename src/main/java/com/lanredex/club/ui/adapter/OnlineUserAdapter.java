/*
 * Binds one online-user row: a 1-based rank, avatar and nickname, level icons, a flashing nickname
 * effect and a member badge. Anonymous users get the fixed avatar and a fixed name string. Their
 * badge stays hidden even when isMember is true.
 */
package com.lanredex.club.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.CustomerInfo;

import java.util.List;

public class OnlineUserAdapter extends BaseQuickAdapter {

    public OnlineUserAdapter(List<CustomerInfo> data) {
        super(R.layout.en, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CustomerInfo onlineUser = (CustomerInfo) item;
        // getAdapterPosition is zero-based. The int sum 1 + position is computed before the string
        // concatenation, so position 4 shows "5".
        helper.setText(R.id.tv_num, 1 + helper.getAdapterPosition() + "");
        CircleImageView circleImageView = helper.getView(R.id.civ_photo);
        ImageView typeImageView = helper.getView(R.id.iv_type);
        if (onlineUser.anonymity) {
            circleImageView.setImageResource(R.drawable.gq);
            helper.setText(R.id.tv_nickname, R.string.pr);
        } else {
            circleImageView.setImageUrl(onlineUser.photo);
            helper.setText(R.id.tv_nickname, onlineUser.nickName);
        }
        MultipleLevelView levelView = helper.getView(R.id.level_view);
        levelView.setLevelImg(onlineUser.customerLevel);
        FlashTextView nickname = helper.getView(R.id.tv_nickname);
        // The nickname flashes only when customerLevel exists and nickNameEffect is 1. A null
        // customerLevel counts as no effect.
        if (onlineUser.customerLevel == null || onlineUser.customerLevel.nickNameEffect != 1) {
            nickname.setFlashing(false);
        } else nickname.setFlashing(true);
        if (onlineUser.isMember && !onlineUser.anonymity) {
            typeImageView.setVisibility(View.VISIBLE);
            // memberType 1, 2 and 3 each choose their own badge. Any other value keeps this
            // default drawable.
            int res = R.drawable.i7;
            switch (onlineUser.memberType) {
                case 1:
                    res = R.drawable.hb;
                    break;
                case 2:
                    res = R.drawable.i5;
                    break;
                case 3:
                    res = R.drawable.hc;
                    break;
                default:
                    break;
            }
            typeImageView.setImageResource(res);
        } else {
            typeImageView.setVisibility(View.GONE);
        }
    }
}
