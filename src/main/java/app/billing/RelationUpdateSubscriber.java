/*
 * After a successful response, shows the vv string as a toast, sets the homepage customer's
 * relation to 3 and closes the homepage; showLoading is passed through to the base loading
 * observer.
 */
package app.billing;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class RelationUpdateSubscriber extends BaseLoadingObserver<Object> {
    public final HomepageActivity homepage;

    public RelationUpdateSubscriber(HomepageActivity homepage, Context context, boolean showLoading) {
        super(context, showLoading);
        this.homepage = homepage;
    }

    @Override
    public void onNext(Object t) {
        ToastUtil.showToast(homepage.getString(R.string.vv));
        homepage.customerInfo.relation = 3;
        homepage.finish();
    }
}
