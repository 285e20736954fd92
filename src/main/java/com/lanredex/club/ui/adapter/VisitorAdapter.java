/*
 * Lists profile visitors, showing a level badge, name, age, gender badge, last visit date and an
 * avatar with its frame.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.VisitRecordData;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<VisitRecordData.VisitRecord, BaseViewHolder> {


    public VisitorAdapter(List<VisitRecordData.VisitRecord> data) {
        super(R.layout.fc, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, VisitRecordData.VisitRecord item) {
        // Only sex "1" selects the first gender icon and background pair; anything else selects
        // the second.
        boolean isBoy = "1".equals(item.sex);
        // An empty nickname falls back to the customer id; customerLevel is read on the next line
        // and below without a null check, so every record must carry one.
        String nickName = TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName;
        ((MultipleLevelView) holder.getView(R.id.level_view)).setLevelImg(item.customerLevel);
        holder.setText(R.id.item_tv_name, nickName)
                .setText(R.id.tv_age, item.age)
                .setImageResource(R.id.iv_gender, isBoy ? R.drawable.ek : R.drawable.em)
                .setBackgroundRes(R.id.layout_gender, isBoy ? R.drawable.nn : R.drawable.no)
                .setText(R.id.tv_date, item.lastVisitDateStr);

        EdgeImageView edgeImageView = holder.getView(R.id.item_photo);
        // The avatar and its frame decoration are set together from two separate URLs.
        edgeImageView.setPhotoAndEdgeUrl(item.photo, item.headDecorationUrl);

        FlashTextView userName = holder.getView(R.id.item_tv_name);
        // The name flashes only when nickNameEffect is exactly 1.
        userName.setFlashing(item.customerLevel.nickNameEffect == 1);
    }
}
