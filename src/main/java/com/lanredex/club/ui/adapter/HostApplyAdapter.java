/*
 * Adapter for host applications awaiting review. Each row shows the applicant's avatar, nickname,
 * level badges and an optional flashing nickname, plus agree and refuse buttons whose clicks go to
 * the adapter's child-click listener.
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.AuditInfo;
import app.room.model.UserLevel;

import java.util.List;

public class HostApplyAdapter extends BaseQuickAdapter<AuditInfo, BaseViewHolder> {

    public boolean hideActions;

    public HostApplyAdapter(List<AuditInfo> data) {
        super(R.layout.dy, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AuditInfo item) {
        // Both buttons get click listeners even when hidden; the owner tells rows apart by adapter
        // position.
        helper.addOnClickListener(R.id.iv_agree, R.id.iv_refuse)
                .setText(R.id.tv_name, item.customerNick);
        CircleImageView circleImageView = helper.getView(R.id.civ_photo);
        circleImageView.setImageUrl(item.customerHeadUrl);

        // This only hides the buttons and never shows them again, so rows rely on the layout's
        // default visibility when hideActions is false.
        if (hideActions) {
            helper.setGone(R.id.iv_agree, false)
                    .setGone(R.id.iv_refuse, false);
        }

        ((MultipleLevelView)helper.getView(R.id.level_view)).setLevelImg(item.customerLevel);
        FlashTextView tvName = helper.getView(R.id.tv_name);
        UserLevel userLevel = item.customerLevel;
        // Flashes only when level data exists and nickNameEffect is exactly 1.
        if (userLevel != null && userLevel.nickNameEffect == 1) {
            tvName.setFlashing(true);
        } else {
            tvName.setFlashing(false);
        }
    }
}
