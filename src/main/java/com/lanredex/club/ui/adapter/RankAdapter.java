/*
 * Renders leaderboard rows whose name, value, level icons and image depend on the public rankType
 * field. The number shown comes from the item's no field, not from the row position. Every item
 * needs a non-null customerLevelVO. Items that are not anonymous also need rankingCommonDTO,
 * except when rankType is 2.
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.RoomRankingItem;

import java.util.List;

import app.billing2.FormatUtils;

public class RankAdapter extends BaseQuickAdapter {

    /**
     * 2 shows room name, cover and roomReceivedGiftValue. 1 shows charmValue, 3 shows
     * contributionValue, and any other value shows wealthValue. 0 masks the value as "***".
     */
    public int rankType;

    public RankAdapter(List<RoomRankingItem> data) {
        super(R.layout.eq, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RoomRankingItem rankItem = (RoomRankingItem) item;
        int position = helper.getLayoutPosition();
        MultipleLevelView levelView = helper.getView(R.id.level_view);

        EdgeImageView imageView = helper.getView(R.id.iv_header);
        helper.setText(R.id.tv_num, rankItem.no + "")
                .setText(R.id.tv_name, rankItem.anonymity ? mContext.getString(R.string.pr) : rankType == 2 ? rankItem.roomName : rankItem.rankingCommonDTO.nickName)
                .setText(R.id.tv_coin, rankType == 0 ? "***" : FormatUtils.formatCount(rankType == 2 ? rankItem.roomReceivedGiftValue : rankType == 1 ? rankItem.charmValue : rankType == 3 ? rankItem.contributionValue : rankItem.wealthValue) + "");
        if (rankType == 1) {
            // Type 1 shows noble and wealth icons with the charm slot at 0. Type 0 shows noble and
            // charm icons with wealth at 0. Type 3 passes the whole level object. Type 2 sets no
            // icons here.
            levelView.setLevelIcons(rankItem.customerLevelVO.nobleLevel, 0, rankItem.customerLevelVO.wealthLevel);
        }
        if (rankType == 0) {
            levelView.setLevelIcons(rankItem.customerLevelVO.nobleLevel, rankItem.customerLevelVO.charmLevel, 0);
        }
        if (rankType == 3) {
            levelView.setLevelImg(rankItem.customerLevelVO);
        }
        FlashTextView nickname = helper.getView(R.id.tv_name);
        boolean isFlash = rankItem.customerLevelVO.nickNameEffect == 1;
        nickname.setFlashing(isFlash);
        // Anonymous entries keep their headDecorationUrl frame, but the photo is replaced with the
        // fixed drawable.
        if (rankItem.anonymity) {
            imageView.getCircleImageView().setImageResource(R.drawable.gq);
            imageView.setImageEdgeUrl(rankItem.headDecorationUrl);
        } else {
            imageView.setPhotoAndEdgeUrl(rankType == 2 ? rankItem.coverUrl : rankItem.rankingCommonDTO.photo, rankItem.headDecorationUrl);
        }
    }
}
