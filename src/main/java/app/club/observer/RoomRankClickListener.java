package app.club.observer;

import android.view.View;

import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.room.RoomRankIndexFragment;

public final class RoomRankClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final RoomRankIndexFragment fragment;

    @Override
    public final void onClick(View it) {
        if (this.tabIndex == 0) {
            RoomRankIndexFragment fragment = this.fragment;
            HomepageActivity.start(
                    fragment.context,
                    fragment.topThree
                            .firstData
                            .rankingCommonDTO
                            .customerId,
                    false);
        } else if (tabIndex == 1) {
            RoomRankIndexFragment fragment = this.fragment;
            HomepageActivity.start(
                    fragment.context,
                    fragment.topThree
                            .secData
                            .rankingCommonDTO
                            .customerId,
                    false);
        } else {
            RoomRankIndexFragment fragment = this.fragment;
            HomepageActivity.start(fragment.context,
                    fragment.topThree
                            .thirdData
                            .rankingCommonDTO
                            .customerId,
                    false);
        }
    }

    public RoomRankClickListener(RoomRankIndexFragment fragment, int index) {
        this.tabIndex = index;
        this.fragment = fragment;
    }
}
