/*
 * Handles a ranking refresh. It caches the result under the requested period, binds it only while
 * that period is selected, and stops the spinner whether the call succeeds or fails.
 */
package app.handler;

import com.lanredex.club.ui.RankIndexFragment;

import app.room.model.ApiException;
import app.room.model.RankingData;
import app.network.api.BaseLoadingObserver;

public class RankListRefreshSubscriber extends BaseLoadingObserver {

    public final RankIndexFragment fragment;

    // The period this request asks for; the user may pick another before the answer comes
    public final int tabIndex;

    public RankListRefreshSubscriber(RankIndexFragment fragment) {
        this.fragment = fragment;
        // Captured at construction, so a later tab change does not alter this request's period.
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
        RankIndexFragment.cacheRankData(fragment, data, tabIndex);
        if (tabIndex == fragment.tabIndex) fragment.bindRankData(data);
        fragment.mSwLayout.setRefreshing(false);
    }
}
