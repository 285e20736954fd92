/*
 * On success, asks the Me tab to reload the customer info.
 */
package app.network.api;

import com.lanredex.club.ui.me.MeFragment;

/**
 * Answer to claiming the new-user welfare (customer/newCustomerWelfare): the Me tab reloads the
 * user's details, which now carry the claimed state and the new balance.
 */
public class NewCustomerWelfareObserver extends BaseLoadingObserver<Object> {
    public final MeFragment fragment;

    public NewCustomerWelfareObserver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        // isAdded skips the reload when the answer arrives after the fragment left its activity.
        if (fragment.isAdded()) {
            fragment.loadCustomerInfo();
        }
    }
}
