package app.handler;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;

import usercache.ListenerDispatcher;
import app.util.ToastUtil;
import app.room.model.ApiResponse;
import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.billing2.AppUtils;

/**
 * Shows a confirm popup on success, the server message otherwise.
 */
public class ReportSubscriber extends BaseLoadingObserver {

    public final ReportActivity activity;

    public ReportSubscriber(ReportActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        ApiResponse res = (ApiResponse) result;
        // Code 0 means success; any other code shows the server's message as a toast.
        if (res.getCode() == 0) {
            PopupFactory.showConfirmWithCancel(
                    activity.baseActivity,
                    activity.getString(R.string.k8),
                    AppUtils.getString(R.string.qj),
                    new ListenerDispatcher(this));
        } else {
            ToastUtil.showMessage(res.getMessage());
        }
    }
}
