/*
 * Lists supporters, each row showing a rank number, avatar, nickname and coin total.
 */
package com.lanredex.club.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.image.ImageLoader;
import app.room.model.UserListPage;

import java.util.List;

public class SupportAdapter extends BaseQuickAdapter<UserListPage.UserListItem, BaseViewHolder> {

    public SupportAdapter(List<UserListPage.UserListItem> data) {
        super(R.layout.f7, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, UserListPage.UserListItem item) {
        // The rank shown is the layout position plus 3, so layout position 1 shows 4.
        int i = holder.getLayoutPosition() + 3;
        ImageView headerView = holder.getView(R.id.iv_header);
        ImageLoader.loadInto(mContext, item.photo, headerView, R.color.j3);
        holder.setText(R.id.tv_num, i + "").setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_coin, item.coin + "");
    }
}
