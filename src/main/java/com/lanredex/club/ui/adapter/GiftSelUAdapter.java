/*
 * Row of on-mic users to pick as gift recipients. Each avatar shows the user's photo or a fixed
 * anonymous image. Its border colour and the mic label's selected state follow membership in
 * selectedIds, and the label shows micId or is hidden when micId is -1.
 */
package com.lanredex.club.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;

import app.room.model.RoomMicUser;

import java.util.HashSet;
import java.util.List;

public class GiftSelUAdapter extends BaseQuickAdapter<RoomMicUser, BaseViewHolder> {
    public GiftSelUAdapter(List<RoomMicUser> data) {
        super(R.layout.e9, data);
    }

    /**
     * Holds customerId values. It must be assigned before binding, because convert reads it
     * without a null check.
     */
    public HashSet<String> selectedIds;

    @Override
    public void convert(BaseViewHolder helper, RoomMicUser user) {
        CircleImageView circleImageView = helper.getView(R.id.civ_photo);
        if(user.anonymity){//匿名身份
            circleImageView.setImageResource(R.drawable.gq);
        } else {
            circleImageView.setImageUrl(user.photo);
        }
        TextView tvMicPos = helper.getView(R.id.tv_mic_pos);
        if (selectedIds.contains(user.customerId)) {
            circleImageView.setBorderColor(mContext.getResources().getColor(R.color.e0));
            tvMicPos.setSelected(true);
        } else {
            tvMicPos.setSelected(false);
            circleImageView.setBorderColor(mContext.getResources().getColor(R.color.e5));
        }
        // INVISIBLE keeps the label's space in the layout while hiding it.
        if (user.micId == -1) {
            tvMicPos.setVisibility(View.INVISIBLE);
        } else {
            tvMicPos.setVisibility(View.VISIBLE);
            tvMicPos.setText(String.valueOf(user.micId));
        }
    }
}
