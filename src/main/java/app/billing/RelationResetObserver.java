/*
 * When a relation reset request succeeds, shows a toast and sets the cached profile's relation to
 * 0. The showNetError flag is passed on to the base observer.
 */
package app.billing;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class RelationResetObserver extends BaseLoadingObserver<Object> {
    public final HomepageActivity activity;

    public RelationResetObserver(HomepageActivity activity, Context context, boolean showNetError) {
        super(context, showNetError);
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        ToastUtil.show(activity.getString(R.string.vx));
        // Only the locally held profile changes, and the profile is not fetched again.
        activity.customerInfo.relation = 0;
    }

}
