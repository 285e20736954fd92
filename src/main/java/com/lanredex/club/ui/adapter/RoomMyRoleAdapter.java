/*
 * Lists CustomerHead entries as rows with photo, nickname, an "ID: " line and a role icon chosen
 * from customerMemberType. Types 1 to 3 each map to their own icon and every other value falls
 * back to i7, the same mapping the room member list uses outside mode 4.
 */
package com.lanredex.club.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.CustomerHead;

import java.util.List;

import app.image.ImageLoader;

public class RoomMyRoleAdapter extends BaseQuickAdapter<CustomerHead, BaseViewHolder> {
    public RoomMyRoleAdapter(List<CustomerHead> data) {
        super(R.layout.ew, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerHead item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_photo);
        ImageLoader.loadDefault(mContext, item.customerHeadUrl, imageView);
        helper.setText(R.id.tv_name, item.customerNick)
                .setText(R.id.tv_id, "ID: " + item.customerId);

        if (item.customerMemberType == 1) {
            helper.setImageResource(R.id.iv_user_role, R.drawable.hb);
        } else if (item.customerMemberType == 2) {
            helper.setImageResource(R.id.iv_user_role, R.drawable.i5);
        } else if (item.customerMemberType == 3) {
            helper.setImageResource(R.id.iv_user_role, R.drawable.hc);
        } else {
            helper.setImageResource(R.id.iv_user_role, R.drawable.i7);
        }
    }
}
