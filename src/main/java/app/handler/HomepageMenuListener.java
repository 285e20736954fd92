package app.handler;

import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lxj.xpopup.interfaces.OnSelectListener;

import app.billing2.AppUtils;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import io.reactivex.Flowable;

/**
 * The "more" menu of another user's profile. The rows depend on the relation (see
 * HomepageActivity.onClick): report, block, unblock, unfollow and cancel; the row is recognised by
 * its text.
 */
public class HomepageMenuListener implements OnSelectListener {
    public final HomepageActivity activity;

    public HomepageMenuListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String text) {
        if (activity.customerInfo == null) {
            return;
        }
        if (text.equals(AppUtils.getStringRes(R.string.b8))) {
            ReportActivity.start(activity, activity.customerId, true);
        } else if (text.equals(AppUtils.getStringRes(R.string.bb))) {
            activity.toggleFollow();
        } else if (text.equals(AppUtils.getStringRes(R.string.b6))) {
            // Blocking also drops the follow, so the relation becomes 3 (blocked).
            changeBlock(activity.apiClient.addCustomerBlackList(AppUtils.accessId, activity.customerId), 3);
        } else if (text.equals(AppUtils.getStringRes(R.string.b7))) {
            changeBlock(activity.apiClient.cancelBlackList(AppUtils.accessId, activity.customerId), 0);
        }
    }

    private void changeBlock(Flowable request, final int relation) {
        BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>(activity) {
            @Override
            public void onNext(Object o) {
                activity.customerInfo.relation = relation;
                activity.updateFollowView();
            }
        };
        request.compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(subscriber);
        activity.addSubscription(subscriber);
    }
}
