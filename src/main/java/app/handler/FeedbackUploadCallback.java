/*
 * Ends the feedback screenshot upload. It closes the activity's loading popup whatever the
 * outcome. On an error or a null list it shows a toast and stops. Otherwise it puts each file's
 * ossAbsPath into a new imageUrls list, in upload order, and only then calls activity.submit(),
 * which needs those URLs already set.
 */
package app.handler;

import com.lanredex.club.ui.me.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import app.room.model.OssUploadInfo;
import app.util.ToastUtil;
import io.reactivex.functions.BiConsumer;

/**
 * The end of the feedback screenshots' upload: the loading popup closes; the uploaded files'
 * addresses become the feedback's image URLs and the feedback is sent. A failed upload sends
 * nothing and says why.
 */
public class FeedbackUploadCallback implements BiConsumer<List<OssUploadInfo>, Throwable> {

    public final FeedbackActivity activity;

    public FeedbackUploadCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<OssUploadInfo> uploaded, Throwable error) {
        // Dismissed first, on both outcomes, so the popup never stays up after a failure.
        if (activity.popupView != null) {
            activity.popupView.dismiss();
        }
        if (error != null || uploaded == null) {
            // Shows the error's message when there is one, and the fixed text "Upload failed"
            // otherwise, including for a null list without an error.
            ToastUtil.showToast(error == null || error.getMessage() == null ? "Upload failed" : error.getMessage());
            return;
        }
        // replaced, not appended to: a second send after a failure does not repeat addresses
        activity.imageUrls = new ArrayList<>();
        for (OssUploadInfo info : uploaded) {
            activity.imageUrls.add(info.ossAbsPath);
        }
        // Called only after imageUrls holds every uploaded address.
        activity.submit();
    }
}
