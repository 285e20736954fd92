/*
 * Observer for a visitor screen request; onNext takes the result and does nothing with it.
 */
package app.handler;

import com.lanredex.club.ui.VisitorActivity;

import app.network.api.BaseLoadingObserver;

public class VisitorSubscriber extends BaseLoadingObserver<Object> {

    public VisitorSubscriber(VisitorActivity activity) {
    }

    @Override
    public void onNext(Object result) {
    }
}
