package app.handler;

import com.lanredex.club.ui.RankIndexFragment;

import app.room.model.ApiException;
import app.room.model.RankingData;
import app.network.api.BaseLoadingObserver;

/**
 * Binds the ranking data and always stops the refresh spinner, on success or error.
 */
public class RankListSubscriber extends BaseLoadingObserver {

    public final RankIndexFragment fragment;

    public RankListSubscriber(RankIndexFragment fragment) {
        this.fragment = fragment;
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
        RankIndexFragment.cacheRankData(fragment, data);
        fragment.bindRankData(data);
        fragment.mSwLayout.setRefreshing(false);
    }
}
