/*
 * Handles the chosen row of the profile's "more" menu by comparing the row text with localized
 * strings. R.string.ba opens ReportActivity. R.string.b8 or R.string.bb toggles the follow.
 * R.string.b6 and R.string.b7 call the block and unblock endpoints, each through
 * ResponseTransformer and RetryTransformer, with a subscriber that is registered with the
 * activity.
 */
package app.handler;

import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lxj.xpopup.interfaces.OnSelectListener;

import app.billing.RelationResetObserver;
import app.billing.RelationUpdateSubscriber;
import app.billing2.AppUtils;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

/**
 * The "more" menu of another user's profile. The rows depend on the relation (see
 * HomepageActivity.onClick): follow or unfollow, block or unblock, report; the row is recognised
 * by its text.
 */
public class HomepageMenuListener implements OnSelectListener {
    public final HomepageActivity activity;

    public HomepageMenuListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String text) {
        // Nothing happens until the profile info has loaded.
        if (activity.customerInfo == null) {
            return;
        }
        // Matching is by exact text. If the strings shown in the menu change, these comparisons
        // must change with them, or the tap silently does nothing.
        if (text.equals(AppUtils.getStringRes(R.string.ba))) {
            ReportActivity.start(activity, activity.customerId, true);
        } else if (text.equals(AppUtils.getStringRes(R.string.b8)) || text.equals(AppUtils.getStringRes(R.string.bb))) {
            activity.toggleFollow();
        } else if (text.equals(AppUtils.getStringRes(R.string.b6))) {
            // Blocking also drops the follow; the page closes once it is done.
            RelationUpdateSubscriber subscriber = new RelationUpdateSubscriber(activity, activity, false);
            activity.apiClient.addCustomerBlackList(AppUtils.accessId, activity.customerId)
                    .compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(subscriber);
            // Kept with the activity's other subscriptions.
            activity.addSubscription(subscriber);
        } else if (text.equals(AppUtils.getStringRes(R.string.b7))) {
            RelationResetObserver subscriber = new RelationResetObserver(activity, activity, false);
            activity.apiClient.cancelBlackList(AppUtils.accessId, activity.customerId)
                    .compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(subscriber);
            activity.addSubscription(subscriber);
        }
    }
}
