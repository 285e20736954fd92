package app.handler;

import com.lanredex.club.ui.RankIndexFragment;

import app.room.model.ApiException;
import app.room.model.RankingData;
import app.network.api.BaseLoadingObserver;

/**
 * Binds the ranking data while its period is still selected and always stops the refresh spinner,
 * on success or error.
 */
public class RankListSubscriber extends BaseLoadingObserver {

    public final RankIndexFragment fragment;

    // The period this request asks for; the user may pick another before the answer comes
    public final int tabIndex;

    public RankListSubscriber(RankIndexFragment fragment) {
        this.fragment = fragment;
        this.tabIndex = fragment.tabIndex;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        fragment.mSwLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object result) {
        RankingData data = (RankingData) result;
        // Tab data is set before binding so the bound views see the current tab state.
        RankIndexFragment.cacheRankData(fragment, data, tabIndex);
        if (tabIndex == fragment.tabIndex) fragment.bindRankData(data);
        fragment.mSwLayout.setRefreshing(false);
    }
}
