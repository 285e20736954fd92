/*
 * Static helpers that build and immediately show XPopup confirm or loading dialogs. Each helper
 * creates a fresh PopupInfo holding the outside-touch rule and fills the view's fields directly.
 * It then attaches the info, calls show and returns the view so callers can dismiss it later. The
 * confirm variants differ only in button texts, listeners, whether cancel is hidden, and whether
 * an outside tap dismisses.
 */
package app.room;

import android.content.Context;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.billing2.AppUtils;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class PopupFactory {

    /**
     * Message-only dialog: cancel is hidden, no listener is attached, and an outside tap closes
     * it. HostApplyCallback uses it both for notices and for server error messages.
     */
    public static BasePopupView showSimpleConfirm(Context context, CharSequence msg) {
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = true;
        ConfirmPopupView popView = new ConfirmPopupView(context, 0);
        popView.title = "";
        popView.content = msg;
        popView.hint = null;
        popView.cancelText = null;
        popView.confirmText = "";
        popView.cancelListener = null;
        popView.confirmListener = null;
        popView.isHideCancel = true;
        // popupInfo is assigned before show(), so the outside-tap rule is already attached when
        // the popup appears.
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }


    /**
     * Two-button dialog: txt1 labels confirm and runs action, while txt2 labels cancel and runs
     * cancel. Outside taps do not dismiss it, so the user has to pick a button.
     */
    public static BasePopupView showConfirmWithCallbacks(Context activity, CharSequence msg, CharSequence txt1, CharSequence txt2, OnConfirmListener action, OnCancelListener cancel){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = false;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.title = "";
        popView.content = msg;
        popView.hint = null;
        popView.cancelText = txt2;
        popView.confirmText = txt1;
        popView.cancelListener = cancel;
        popView.confirmListener = action;
        popView.isHideCancel = false;
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }

    /**
     * One visible button: cancel is hidden and has no listener, and outside taps do not dismiss,
     * so only confirm, labelled txt1, closes the dialog through action.
     */
    public static BasePopupView showConfirmWithCancel(Context activity, CharSequence msg, CharSequence txt1, OnConfirmListener action){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = false;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.title = "";
        popView.content = msg;
        popView.hint = null;
        popView.cancelText = "";
        popView.confirmText = txt1;
        popView.cancelListener = null;
        popView.confirmListener = action;
        popView.isHideCancel = true;
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }


    /**
     * Behaves like showConfirmWithCancel, except the caller decides whether an outside tap
     * dismisses.
     */
    public static BasePopupView showConfirmWithFlag(Context activity, CharSequence msg, CharSequence txt1, OnConfirmListener action, boolean dismissOnTouchOutside){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = dismissOnTouchOutside;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.title = "";
        popView.content = msg;
        popView.hint = null;
        popView.cancelText = "";
        popView.confirmText = txt1;
        popView.cancelListener = null;
        popView.confirmListener = action;
        popView.isHideCancel = true;
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }

    /**
     * Both button texts are null and the cancel button stays visible. Only confirm gets a
     * listener, and an outside tap dismisses the dialog.
     */
    public static BasePopupView showConfirmNoCancel(Context activity, CharSequence msg, OnConfirmListener action){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = true;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.title = "";
        popView.content = msg;
        popView.hint = null;
        popView.cancelText = null;
        popView.confirmText = null;
        popView.cancelListener = null;
        popView.confirmListener = action;
        popView.isHideCancel = false;
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }

    /**
     * Shows a spinner-style loading popup with the given text; an outside tap dismisses it.
     */
    public static BasePopupView showLoadingWithText(Context activity, String text){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = true;
        LoadingPopupView.Style spinner = LoadingPopupView.Style.Spinner;
        LoadingPopupView popView = new LoadingPopupView(activity, 0);
        popView.title = text;
        // setup() is called again after the style is set so the view picks up both the text and the
        // spinner.
        popView.setup();
        popView.loadingStyle = spinner;
        popView.setup();
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }

    /**
     * Like showLoadingWithText, but the text comes from a string resource and the caller sets the
     * outside-tap rule. Pass false to keep the popup up until code dismisses it.
     */
    public static BasePopupView showLoadingDefault(Context activity, boolean canCancel){
        PopupInfo opt = new PopupInfo();
        opt.isDismissOnTouchOutside = canCancel;
        String text = AppUtils.getStringRes(R.string.oe);
        LoadingPopupView.Style spinner = LoadingPopupView.Style.Spinner;
        LoadingPopupView popView = new LoadingPopupView(activity, 0);
        popView.title = text;
        popView.setup();
        popView.loadingStyle = spinner;
        popView.setup();
        popView.popupInfo = opt;
        popView.show();
        return popView;
    }

}
