/*
 * Click handler for the three top ranking entries; type chooses both the entry and the action.
 * Types 0 to 2 enter the room of the first, second or third entry. Types 3 and 4 and the default
 * branch open the homepage of the first, second or third entry's customer. topData is read at
 * click time, so the entry held then is the one used.
 */
package app.handler;

import android.view.View;

import com.lanredex.club.ui.RankIndexFragment;
import com.lanredex.club.ui.me.HomepageActivity;

import app.room.model.RoomRankingItem;

public final class RankClickListener implements View.OnClickListener {

    public final int type;
    public final RankIndexFragment fragment;

    public RankClickListener(RankIndexFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                RankIndexFragment fragment = this.fragment;
                fragment.enterRoomFromRank(fragment.topData.firstData);
                break;
            case 1:
                RankIndexFragment fragment2 = this.fragment;
                fragment2.enterRoomFromRank(fragment2.topData.secData);
                break;
            case 2:
                RankIndexFragment fragment3 = this.fragment;
                fragment3.enterRoomFromRank(fragment3.topData.thirdData);
                break;
            case 3: {
                RankIndexFragment fragment4 = this.fragment;
                RoomRankingItem item = fragment4.topData.firstData;
                // An anonymous entry makes the tap do nothing. Otherwise the entry's
                // rankingCommonDTO must be present, because its customer id is read directly.
                if (!item.anonymity) {
                    HomepageActivity.start(fragment4.context,
                            item.rankingCommonDTO.customerId, false);
                }
                break;
            }
            case 4: {
                RankIndexFragment fragment5 = this.fragment;
                RoomRankingItem item2 = fragment5.topData.secData;
                if (!item2.anonymity) {
                    HomepageActivity.start(fragment5.context,
                            item2.rankingCommonDTO.customerId, false);
                }
                break;
            }
            // Covers type 5 and any other value, each mapped to the third entry.
            default: {
                RankIndexFragment fragment6 = this.fragment;
                RoomRankingItem item3 = fragment6.topData.thirdData;
                if (!item3.anonymity) {
                    HomepageActivity.start(fragment6.context,
                            item3.rankingCommonDTO.customerId, false);
                }
                break;
            }
        }
    }
}
