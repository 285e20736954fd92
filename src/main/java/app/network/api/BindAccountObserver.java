/*
 * Handles the result of linking a third-party account for AccountManageActivity.
 */
package app.network.api;

import android.text.TextUtils;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.AccountManageActivity;

import app.room.PopupFactory;
import app.room.model.ApiResponse;
import app.util.ToastUtil;

/**
 * The answer of customer/bindingThirdAccount (a Google or Facebook account linked from the
 * account screen): on success the bindings are loaded again, otherwise the server's message is
 * shown.
 */
public class BindAccountObserver extends BaseLoadingObserver<Object> {

    public final AccountManageActivity activity;

    public BindAccountObserver(AccountManageActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream delivers an ApiResponse; any other type throws
        // ClassCastException.
        ApiResponse result = (ApiResponse) o;
        // Code 0 is success: a toast, then loadBindings refreshes the list. A failure with an
        // empty message shows nothing at all.
        if (result.getCode() == 0) {
            ToastUtil.showToast(R.string.j4);
            activity.loadBindings();
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            PopupFactory.showSimpleConfirm(activity, result.getMessage());
        }
    }
}
