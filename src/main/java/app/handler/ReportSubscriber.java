/*
 * Shows the outcome of submitting a report. A code of 0 opens a confirm popup whose confirm button
 * closes the report screen. Any other code shows the server's message as a toast.
 */
package app.handler;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.util.ToastUtil;
import app.room.model.ApiResponse;
import app.network.api.BaseLoadingObserver;
import app.room.PopupFactory;
import app.billing2.AppUtils;

public class ReportSubscriber extends BaseLoadingObserver {

    public final ReportActivity activity;

    public ReportSubscriber(ReportActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        ApiResponse res = (ApiResponse) result;
        // Success is decided by the response code alone; the response data is not read.
        if (res.getCode() == 0) {
            PopupFactory.showConfirmWithCancel(
                    activity.context,
                    activity.getString(R.string.k8),
                    AppUtils.getStringRes(R.string.qj),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The report is done, so confirming closes the report screen.
                            activity.finish();
                        }
                    });
        } else {
            // Nothing else changes on failure, so the report screen stays open.
            ToastUtil.showToast(res.getMessage());
        }
    }
}
