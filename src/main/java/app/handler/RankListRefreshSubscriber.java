package app.handler;

import com.lanredex.club.ui.RankIndexFragment;

import app.room.model.ApiException;
import app.room.model.RankingData;
import app.network.api.BaseLoadingObserver;

/**
 * Same handling as the plain ranking subscriber: binds the data, then stops the refresh spinner on
 * both paths.
 */
public class RankListRefreshSubscriber extends BaseLoadingObserver {

    public final RankIndexFragment fragment;

    public RankListRefreshSubscriber(RankIndexFragment fragment) {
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
        // Tab data is updated before binding the list.
        RankIndexFragment.cacheRankData(fragment, data);
        fragment.bindRankData(data);
        fragment.mSwLayout.setRefreshing(false);
    }
}
