/*
 * Ranking banner cards. Each card's header string is chosen from rankingType (0, 1 or 2), and the
 * avatars of up to the first three entries are loaded into the three image slots.
 */
package com.lanredex.club.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.image.ImageLoader;
import app.room.model.RankingInfo;

import java.util.List;

/**
 * 排行榜横幅，显示前三名头像
 */
public class MainRankBannerAdapter extends BaseQuickAdapter<RankingInfo, BaseViewHolder> {
    public MainRankBannerAdapter(List<RankingInfo> data) {
        super(R.layout.ed, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RankingInfo item) {
        TextView tvTitle = helper.getView(R.id.tv_rank_header);
        ImageView ivFirst = helper.getView(R.id.iv_rank1);
        ImageView ivSecond = helper.getView(R.id.iv_rank2);
        ImageView ivThird = helper.getView(R.id.iv_rank3);
        int rankingType = item.rankingType;
        // Any other rankingType leaves the header text unchanged, which may be the text from a
        // recycled card.
        switch (rankingType) {
            case 0:
                tvTitle.setText(R.string.v_);
                break;
            case 1:
                tvTitle.setText(R.string.jn);
                break;
            case 2:
                tvTitle.setText(R.string.t4);
                break;
        }
        // The size checks load only entries that exist; for example, two entries fill ivFirst and
        // ivSecond and leave ivThird untouched. Exceptions here, such as a null rankingList, are
        // caught and logged.
        try {
            if (item.rankingList.size() > 0) {
                ImageLoader.loadDefault(mContext, item.rankingList.get(0).headUrl, ivFirst);
            }
            if (item.rankingList.size() > 1) {
                ImageLoader.loadDefault(mContext, item.rankingList.get(1).headUrl, ivSecond);
            }
            if (item.rankingList.size() > 2) {
                ImageLoader.loadDefault(mContext, item.rankingList.get(2).headUrl, ivThird);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
