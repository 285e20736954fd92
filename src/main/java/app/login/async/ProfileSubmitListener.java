package app.login.async;

import android.os.Build;
import android.text.TextUtils;

import com.lanredex.club.ui.login.InitProfileActivity;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.room.MonthPicker;
import app.room.model.GuideStep;
import rx.RxStream;
import transform.RxTransformer;

import java.util.HashMap;
import java.util.Iterator;

public class ProfileSubmitListener implements MonthPicker.MonthPickListener {

    public final InitProfileActivity activity;

    public ProfileSubmitListener(final InitProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when going back in the guide: every step past index 1 is removed so they can be added
     * again.
     */
    @Override
    public void removeLaterSteps() {
        // indexStep大于1的都移除掉
        if (activity.guideSteps != null) {
            // Removal goes through the iterator to avoid a ConcurrentModificationException during
            // the loop.
            for (final Iterator<GuideStep> it = activity.guideSteps.iterator(); it.hasNext(); ) {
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
    public void submitProfile(final long millis) {
        //记录生日
        activity.birthday = millis;
        ApiClient apiClient = activity.apiClient;
        HashMap<String, Object> map = new HashMap<>();
        map.put("birthday", millis);
        map.put("sex", activity.gender);
        map.put("channelType", activity.channelType);
        map.put("deviceModel", Build.MODEL);
        map.put("shareCode", "");
        map.put("reviewCode", 3);
        // headUrl and nickName are only sent when non-empty; the other fields are always sent.
        if (!TextUtils.isEmpty(activity.headUrl)) {
            map.put("headUrl", activity.headUrl);
        }
        if (!TextUtils.isEmpty(activity.nickName)) {
            map.put("nickName", activity.nickName);
        }
        map.put("unionId", activity.unionId);
        RxStream request = RxTransformer.apply(apiClient.service.post(apiClient.createRequest("customer/v2/oversea/initCustomerInfo", AppUtils.getGson().toJson(map))));
        InitProfileSuccessObserver observer = new InitProfileSuccessObserver(activity, activity.context);
        request.subscribe(observer);
        // Registered with the activity so the request can be disposed along with it.
        activity.addDisposable(observer);
    }
}
