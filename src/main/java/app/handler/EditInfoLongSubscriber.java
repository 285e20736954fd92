/*
 * Sets the value the birthday picker starts from, taken from a string result, then builds the
 * picker. On error it falls back to 0, so the picker is still built.
 */
package app.handler;

import android.text.TextUtils;

import com.lanredex.club.ui.EditInfoActivity;

import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.network.api.BaseLoadingObserver;

public class EditInfoLongSubscriber extends BaseLoadingObserver {

    public final EditInfoActivity activity;

    public EditInfoLongSubscriber(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        activity.birthdayInitMillis = 0L;
        activity.initBirthdayPicker();
    }

    @Override
    public void onNext(Object result) {
        ApiResponse res = (ApiResponse) result;
        String data = (String) res.getData();
        // Strings of eight characters or fewer count as absent, so "12345678" gives 0. A longer
        // string is parsed as a long and throws NumberFormatException if it is not numeric.
        if (TextUtils.isEmpty(data) || data.length() <= 8) {
            activity.birthdayInitMillis = 0L;
        } else {
            activity.birthdayInitMillis = Long.parseLong(data);
        }
        activity.initBirthdayPicker();
    }
}
