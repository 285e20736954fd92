/*
 * Shows each online user as a circular avatar. Anonymous users get a fixed drawable, so their
 * photo URL is never loaded.
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;

import app.room.model.CustomerInfo;

import java.util.List;

public class OnlinePicAdapter extends BaseQuickAdapter {

    public OnlinePicAdapter(List<CustomerInfo> data) {
        super(R.layout.em, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CustomerInfo onlineUser = (CustomerInfo) item;
        CircleImageView circleImageView = helper.getView(R.id.civ_photo);
        // The flag is checked on every bind, so a recycled view switches correctly between the
        // fixed drawable and a photo.
        if (onlineUser.anonymity) {
            circleImageView.setImageResource(R.drawable.gq);
        } else {
            circleImageView.setImageUrl(onlineUser.photo);
        }
    }
}
