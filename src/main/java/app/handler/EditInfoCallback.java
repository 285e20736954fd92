/*
 * Handles two steps of editing a profile: saving a new nickname from the nickname popup, and the
 * result of uploading album images. For uploads it swaps each accepted local path in the
 * activity's photoList for its uploaded address, in place. If all uploads are accepted it saves
 * the profile; otherwise it drops rejected images from photoList and the adapter and shows a
 * notice.
 */
package app.handler;

import android.text.TextUtils;

import com.lanredex.club.R;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lanredex.club.ui.EditInfoActivity;

import app.room.model.OssUploadInfo;
import app.room.model.PornCheckResult;
import io.reactivex.functions.BiConsumer;
import app.room.PopupFactory;
import app.billing2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class EditInfoCallback implements BiConsumer, EditNicknamePopView.NicknameListener {

    public final EditInfoActivity activity;

    @Override
    public void onSave(String newNickname) {
        // Updates the stored value and the label together, then lets the activity recompute
        // whether anything changed.
        activity.nickname = newNickname;
        activity.mTvNickname.setText(newNickname);
        activity.updateChangeState();
    }

    @Override
    public void accept(Object result, Object errs) {
        // A null result or an error is reported as a failed upload before the loop below.
        List<OssUploadInfo> list = (List<OssUploadInfo>) result;
        Throwable throwable = (Throwable) errs;
        // Dismissed first so the popup closes on every outcome, error included.
        if (activity.loadingPopup != null) {
            activity.loadingPopup.dismiss();
        }
        if (throwable != null || list == null) {
            PopupFactory.showConfirmWithCancel(activity.context, activity.getString(R.string.uy),
                    AppUtils.getStringRes(R.string.qj), null);
            return;
        }
        ArrayList<OssUploadInfo> invalid = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OssUploadInfo data = list.get(i);
            PornCheckResult res = data.checkInfo;
            boolean shouldDiscard = false;
            // Status 2 or 3 marks an image that failed the content check.
            if (res == null || ((res.imagePassStatus != 3 && res.imagePassStatus != 2))) {
                // An image that passed the check but has no uploaded address still counts as
                // rejected.
                if (TextUtils.isEmpty(data.ossAbsPath)) {
                    shouldDiscard = true;
                } else {
                    // Upload types other than 1 and 3 that have an address are accepted but leave
                    // photoList unchanged.
                    if (data.getUploadType() == 1) {
                        // Replacing at the same index keeps album order: [h, /x.jpg, DEFAULT_IV]
                        // with ossAbsPath r becomes [h, r, DEFAULT_IV]. The local path must still
                        // be in photoList, since indexOf returns -1 otherwise and remove(-1)
                        // throws.
                        int index = activity.photoList.indexOf(data.uploadFilePath);
                        activity.photoList.remove(index);
                        activity.photoList.add(index, data.ossAbsPath);
                    }
                    if (data.getUploadType() == 3) {
                        int index = activity.photoList.indexOf(data.uploadFilePath);
                        activity.photoList.remove(index);
                        activity.photoList.add(index, data.ossAbsPath);
                    }
                }
            } else {
                shouldDiscard = true;
            }
            if (shouldDiscard) {
                invalid.add(data);
            }
        }
        if (invalid.size() == 0) {
            // The profile is saved only when every upload was accepted.
            activity.saveCustomerInfo();
        } else if (invalid.size() > 0) {
            for (int i = 0; i < invalid.size(); i++) {
                OssUploadInfo data = invalid.get(i);
                // Removes by the local path. Rejected entries skip the replacement above, so their
                // local paths are still in the list.
                activity.photoList.remove(data.uploadFilePath);
            }
            activity.photoAdapter.setNewData(activity.photoList);
            // The drag helper gets the same list instance, so reordering and the adapter work on
            // one list.
            activity.photoDragCallback.items = activity.photoList;
            PopupFactory.showConfirmWithCancel(activity.context, activity.getString(R.string.js),
                    AppUtils.getStringRes(R.string.qj), null);
        } else {
            PopupFactory.showConfirmWithCancel(activity.context, activity.getString(R.string.uy),
                    AppUtils.getStringRes(R.string.qj), null);
        }
    }

    public EditInfoCallback(EditInfoActivity activity, int index) {
        this.activity = activity;
    }
}
