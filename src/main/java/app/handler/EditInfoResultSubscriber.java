/*
 * Receives a profile request result as a UserDetail. onNext only casts it; loading and error
 * behavior come from BaseLoadingObserver.
 */
package app.handler;

import com.lanredex.club.ui.EditInfoActivity;

import app.room.model.UserDetail;
import app.network.api.BaseLoadingObserver;

public class EditInfoResultSubscriber extends BaseLoadingObserver {

    public final EditInfoActivity activity;

    public EditInfoResultSubscriber(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        UserDetail detail = (UserDetail) result;
    }
}
