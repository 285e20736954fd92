/*
 * Rebuilds the party fragment's ranking banner from a ranking response. Each non-null list becomes
 * one RankingInfo, added in a fixed order: charm (type 1), wealth (type 0), honor rooms (type 2).
 * Only one image URL per entry is kept. For users it is the photo from rankingCommonDTO, and for
 * honor rooms it is coverUrl. Auto-polling is stopped before the adapter is swapped and started
 * again afterwards.
 */
package app.club.observer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.ui.adapter.MainRankBannerAdapter;
import com.lanredex.club.ui.room.RoomPartyFragment;

import app.room.model.RoomRankingData;
import app.room.model.RoomRankingItem;
import app.room.model.RankingInfo;
import app.room.model.RankUser;
import app.network.api.BaseLoadingObserver;

import java.util.ArrayList;

public class RoomPartyRankObserver extends BaseLoadingObserver<RoomRankingData> {
    public final RoomPartyFragment fragment;

    public RoomPartyRankObserver(RoomPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(RoomRankingData result) {
        // The layout manager is replaced on every response.
        fragment.rankRecycler.setLayoutManager(new LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false));
        // Polling stays stopped if the result is null, and the old adapter is left in place.
        fragment.rankRecycler.stopAutoPoll();
        if (result != null) {
            ArrayList<RankingInfo> rankingInfoList = new ArrayList<>();
            if (result.charmVOList != null) {
                RankingInfo rankingInfo = new RankingInfo();
                rankingInfo.rankingType = 1;
                rankingInfo.rankingList = new ArrayList<>();
                for (RoomRankingItem item : result.charmVOList) {
                    RankUser user = new RankUser();
                    // Each charm and wealth item must have a non-null rankingCommonDTO.
                    user.headUrl = item.rankingCommonDTO.photo;
                    rankingInfo.rankingList.add(user);
                }
                rankingInfoList.add(rankingInfo);
            }
            if (result.wealthVOList != null) {
                RankingInfo rankingInfo = new RankingInfo();
                rankingInfo.rankingType = 0;
                rankingInfo.rankingList = new ArrayList<>();
                for (RoomRankingItem item : result.wealthVOList) {
                    RankUser user = new RankUser();
                    user.headUrl = item.rankingCommonDTO.photo;
                    rankingInfo.rankingList.add(user);
                }
                rankingInfoList.add(rankingInfo);
            }
            if (result.honorRoomVOList != null) {
                RankingInfo rankingInfo = new RankingInfo();
                rankingInfo.rankingType = 2;
                rankingInfo.rankingList = new ArrayList<>();
                for (RoomRankingItem item : result.honorRoomVOList) {
                    RankUser user = new RankUser();
                    // Honor room entries use the room's cover image and not a user photo.
                    user.headUrl = item.coverUrl;
                    rankingInfo.rankingList.add(user);
                }
                rankingInfoList.add(rankingInfo);
            }
            // Every response gets a new adapter. If all three lists are null, the adapter holds an
            // empty list and polling still restarts.
            fragment.bannerAdapter = new MainRankBannerAdapter(rankingInfoList);
            fragment.rankRecycler.setAdapter(fragment.bannerAdapter);
            fragment.rankRecycler.startAutoPoll();
        }
    }

}
