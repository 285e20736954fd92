/*
 * Reacts to the birthday picker on the profile-setup screen. Cancelling drops every guide step
 * whose indexStep is above 1 and refreshes the adapter. Picking a date stores it and builds the
 * initCustomerInfo body from the activity's gender, channel type, union id and optional avatar and
 * nickname. It posts that through RequestWrapperH and hands the reply to
 * InitProfileSuccessObserver, which is also added to the activity's subscriptions.
 */
package app.login.async;

import android.os.Build;
import android.text.TextUtils;

import com.lanredex.club.ui.login.InitProfileActivity;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.callbacks.RequestWrapperH;
import app.room.BirthdayPickerDialog;
import app.room.model.GuideStep;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Iterator;

public class ProfileSubmitListener implements BirthdayPickerDialog.MonthPickListener {

    public final InitProfileActivity activity;

    public ProfileSubmitListener(final InitProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // indexStep大于1的都移除掉
        if (activity.items != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            for (final Iterator<GuideStep> it = activity.items.iterator(); it.hasNext(); ) {
                if (it.next().indexStep > 1) {
                    it.remove();
                }
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPicked(final long millis) {
        //记录生日
        activity.birthday = millis;
        ApiClient apiClient = activity.apiClient;
        // The body is serialized with the app's Gson, so each value goes out with its Java type:
        // millis as a number, for example.
        HashMap<String, Object> map = new HashMap<>();
        map.put("birthday", millis);
        map.put("sex", activity.gender);
        map.put("channelType", activity.channelType);
        map.put("deviceModel", Build.MODEL);
        map.put("shareCode", "");
        map.put("reviewCode", 3);
        // headUrl and nickName are sent only when not empty, so the key is left out instead of
        // being sent blank.
        if (!TextUtils.isEmpty(activity.avatarUrl)) {
            map.put("headUrl", activity.avatarUrl);
        }
        if (!TextUtils.isEmpty(activity.loginName)) {
            map.put("nickName", activity.loginName);
        }
        map.put("unionId", activity.unionId);
        Flowable request = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchLoginState(apiClient.buildPostBody("customer/v2/oversea/initCustomerInfo", AppUtils.getGson().toJson(map))));
        InitProfileSuccessObserver observer = new InitProfileSuccessObserver(activity, activity.context);
        request.subscribe(observer);
        activity.addSubscription(observer);
    }
}
