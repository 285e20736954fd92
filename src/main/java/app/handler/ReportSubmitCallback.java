/*
 * Drives the report screen in two roles. As the reason list's click handler it moves the
 * highlighted reason. As the upload result handler it builds the report from the uploaded images
 * and posts it to customer/doAccusation, and ReportSubscriber handles the answer.
 */
package app.handler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.ui.ReportActivity;

import app.callbacks.RequestWrapperH;
import app.room.model.ImageUploadInfo;
import app.room.model.OssUploadInfo;
import app.room.model.ReportData;
import io.reactivex.functions.BiConsumer;
import app.network.api.ApiClient;
import io.reactivex.Flowable;
import app.billing2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReportSubmitCallback implements BiConsumer, BaseQuickAdapter.OnItemClickListener {

    public final ReportActivity activity;

    public ReportSubmitCallback(ReportActivity activity, int dummy) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int previous;
        // -1 means nothing is selected yet. Otherwise both the old and the new row are redrawn, so
        // only one shows as selected.
        if (this.activity.selectedIndex != -1) {
            previous = this.activity.selectedIndex;
            this.activity.selectedIndex = position;
            this.activity.typeAdapter.notifyItemChanged(previous);
            this.activity.typeAdapter.notifyItemChanged(this.activity.selectedIndex);
        } else {
            this.activity.selectedIndex = position;
            this.activity.typeAdapter.notifyItemChanged(this.activity.selectedIndex);
        }
    }

    @Override
    public void accept(Object result, Object error) {
        List<OssUploadInfo> list = (List<OssUploadInfo>) result;
        Throwable throwable = (Throwable) error;
        if (this.activity.loadingPopup != null) {
            this.activity.loadingPopup.dismiss();
        }
        // On error or a null result, only the loading popup is closed and nothing is submitted.
        if (throwable != null || list == null) {
            return;
        }
        ArrayList<ImageUploadInfo.ImageUrl> listImg = new ArrayList<>();
        // Each upload contributes its address and MD5. An empty upload list still submits, with no
        // images.
        for (int i = 0; i < list.size(); i++) {
            OssUploadInfo data = list.get(i);
            listImg.add(new ImageUploadInfo.ImageUrl(data.ossAbsPath, data.fileMd5));
        }
        // Reason ids are 1-based while the selected list index is 0-based.
        ReportData reportData = new ReportData(this.activity.uid,
                String.valueOf(this.activity.selectedIndex + 1), this.activity.content,
                "1", listImg, this.activity.reportType);
        // The body is the report serialized to JSON. The wrapped request's result goes to
        // ReportSubscriber.
        ApiClient apiClient = this.activity.apiClient;
        Flowable flow = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchObject(
                apiClient.buildPostBody("customer/doAccusation", AppUtils.toJson2(reportData))));
        ReportSubscriber sub = new ReportSubscriber(this.activity, this.activity.context);
        flow.subscribe(sub);
        this.activity.addSubscription(sub);
    }
}
