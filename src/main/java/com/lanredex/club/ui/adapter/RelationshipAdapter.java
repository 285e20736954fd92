/*
 * Binds each FriendInfo row of a relationship list: the type fixed at construction picks which
 * follow, unfollow, block and unblock buttons show, and the rest of convert fills name, age,
 * gender, level, avatar frame and the name flash effect. When the age is missing it is derived
 * from birthdayStr and written back into the item, so later binds of the same item skip the
 * parsing. Taps on the four action buttons are registered as child clicks for the owning screen to
 * handle.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.FriendInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.billing2.FormatUtils;

public class RelationshipAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {


    /**
     * List mode chosen by the caller and read on every bind; values outside 1 to 5 leave the
     * buttons as the layout or a recycled row left them.
     */
    public final int type;

    public RelationshipAdapter(List<FriendInfo> data, int type) {
        super(R.layout.er, data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, FriendInfo item) {
        // setGone shows a view when its flag is true and sets it GONE otherwise, so in types 1, 2
        // and 4 a relationType of 1 shows only unfollow, 0 shows only follow, and any other value
        // hides both.
        switch (type) {
            case 1:
            case 2:
                helper.setGone(R.id.item_un_follow, item.relationType == 1);
                helper.setGone(R.id.item_follow, item.relationType == 0);
                helper.setGone(R.id.item_remove_black, false);
                break;
            case 3:
                helper.setGone(R.id.item_remove_black, true)
                        .setGone(R.id.item_un_follow, false)
                        .setGone(R.id.item_follow, false);
                break;
            case 4:
                helper.setGone(R.id.item_un_follow, item.relationType == 1);
                helper.setGone(R.id.item_follow, item.relationType == 0);
                helper.setGone(R.id.item_remove_black, false);
                break;
            case 5:
                helper.setGone(R.id.item_un_follow, false)
                        .setGone(R.id.item_add_black, true)
                        .setGone(R.id.item_follow, false)
                        .setGone(R.id.item_remove_black, false);
                break;
        }


        boolean isMan = "1".equals(item.sexType);
        // A birthday must match the yyyy-MM-dd HH:mm:ss pattern, such as "1990-05-01 00:00:00"; an
        // empty or unparsable value leaves date null when it reaches yearsSince.
        if (TextUtils.isEmpty(item.age)) {
            Date date = null;
            if (!TextUtils.isEmpty(item.birthdayStr)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date = format.parse(item.birthdayStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            item.age = FormatUtils.yearsSince(date) + "";
        }

        MultipleLevelView levelView = helper.getView(R.id.level_view);
        levelView.setLevelImg(item.customerLevel);

        // Rows without a nickname show the customerId instead.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : (item.nickName))
                .setText(R.id.tv_age, item.age)
                .setBackgroundRes(R.id.layout_gender, isMan ? R.drawable.nn : R.drawable.no)
                .setImageResource(R.id.iv_gender, isMan ? R.drawable.ek : R.drawable.em)
                .addOnClickListener(R.id.item_follow)
                .addOnClickListener(R.id.item_add_black)
                .addOnClickListener(R.id.item_un_follow)
                .addOnClickListener(R.id.item_remove_black);
        EdgeImageView edgeImageView = (EdgeImageView) helper.getView(R.id.item_photo);
        edgeImageView.setPhotoAndEdgeUrl(item.headUrl, item.headDecorationUrl);

        FlashTextView flashView = (FlashTextView) helper.getView(R.id.item_tv_name);
        flashView.setFlashing(item.customerLevel.nickNameEffect == 1);

    }
}
