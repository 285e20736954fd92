/*
 * Base subscriber for API calls that can show a spinner popup while a request runs, dismiss it on
 * completion or failure, and turn any error into an ApiException shown as a toast. The context
 * constructors prepare the popup, onStart shows it, and onComplete or onError(ApiException)
 * dismisses it.
 */
package app.network.api;

import android.content.Context;
import android.widget.Toast;

import app.room.model.ApiException;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class  BaseLoadingObserver<T> extends DisposableSubscriber<T> {
    private Context mContext;
    /**
     * Defaults to true, so the one- and two-argument constructors always show the popup on start.
     */
    private Boolean mIsShowDialog = true;
    private BasePopupView mPopupView;

    private LoadingPopupView mLoadingPopupView;
    private boolean mIsCancel = true;

    // 允许自行选择是否显示Progress
    public BaseLoadingObserver(Context context, boolean isCancel, boolean isShowDialog) {
        mContext = context;
        mIsCancel = isCancel;
        mIsShowDialog = isShowDialog;
        PopupInfo config = new PopupInfo();

        // The context must be non-null here, because its string resource becomes the popup title.
        String msg = mContext.getString(R.string.oe);
        LoadingPopupView.Style style = LoadingPopupView.Style.Spinner;
        LoadingPopupView dialog = new LoadingPopupView(context, 0);
        dialog.title = msg;
        dialog.setup();
        dialog.loadingStyle = style;
        dialog.setup();
        dialog.popupInfo = config;
        mLoadingPopupView = dialog;
    }

    public BaseLoadingObserver(Context context) {
        mContext = context;
        PopupInfo config = new PopupInfo();

        String msg = mContext.getString(R.string.oe);
        LoadingPopupView.Style style = LoadingPopupView.Style.Spinner;
        LoadingPopupView dialog = new LoadingPopupView(context, 0);
        dialog.title = msg;
        dialog.setup();
        dialog.loadingStyle = style;
        dialog.setup();
        dialog.popupInfo = config;
        mLoadingPopupView = dialog;
    }

    public BaseLoadingObserver(Context context, boolean isCancel) {
        mContext = context;
        mIsCancel = isCancel;
        PopupInfo config = new PopupInfo();

        String msg = mContext.getString(R.string.oe);
        LoadingPopupView.Style style = LoadingPopupView.Style.Spinner;
        LoadingPopupView dialog = new LoadingPopupView(context, 0);
        dialog.title = msg;
        dialog.setup();
        dialog.loadingStyle = style;
        dialog.setup();
        dialog.popupInfo = config;
        mLoadingPopupView = dialog;
    }

    /**
     * Leaves context and popup null: no dialog is shown and errors produce no toast.
     */
    public BaseLoadingObserver() {

    }

    @Override public void onStart() {
        // DisposableSubscriber's onStart requests an unbounded number of items; without this call
        // the subscription would have no demand and nothing would arrive.
        super.onStart();

        if (mLoadingPopupView != null && mIsShowDialog) {
            BasePopupView loadingView = mLoadingPopupView;
            loadingView.show();
            // Only a popup that was actually shown is remembered, so later dismiss calls do
            // nothing when none appeared.
            mPopupView = loadingView;
        }
    }

    @Override public void onError(Throwable e) {
        if (e instanceof ApiException) {
            // The cast selects the ApiException overload at compile time, so subclasses override
            // that overload to react to failures.
            onError((ApiException) e);
        } else if (e instanceof CheckRetryListener) {
            CheckRetryListener result = (CheckRetryListener) e;
            // CheckRetryListener carries the code, message and data of a non-zero ApiResponse, and
            // these are passed on to the ApiException.
            onError(new ApiException(result, result.code, result.message, result.data));
        } else {
            onError(new ApiException(e, 123));
        }

        e.printStackTrace();
    }


    /**
     * 请求成功返回
     */
    @Override public void onComplete() {

        if (mPopupView != null) {
            mPopupView.dismiss();
        }
    }

    public void closeDialog() {
        if (mPopupView != null) {
            mPopupView.dismiss();
        }
    }

    public void onError(ApiException e) {
        // Reactive Streams sends no onComplete after an error, so the popup is dismissed here; an
        // override should call super or closeDialog to keep that behaviour.
        closeDialog();
        String msg = e.toString();
        if (mContext != null) {
            Toast.makeText(mContext, "" + e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
