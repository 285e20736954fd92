package app.room;

import android.content.Context;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.billing2.AppUtils;
import k7.f_2;
import m7.a_2;
import m7.c_2;

/**
 * Builds XPopup confirm and loading dialogs, shows each one right away and returns it so the
 * caller can dismiss it later.
 */
public class PopupFactory {

    /**
     * One-button message dialog with an empty title; the dialog can be closed by touching outside
     * it.
     */
    public static BasePopupView showSimpleConfirm(Context context, CharSequence msg) {
        f_2 opt = new f_2();
        opt.b = true;
        ConfirmPopupView popView = new ConfirmPopupView(context, 0);
        popView.H = "";
        popView.I = msg;
        popView.J = null;
        popView.K = null;
        popView.L = "";
        popView.w = null;
        popView.x = null;
        // The same flag is true here and in the other one-button variants and false where both
        // buttons are kept, so it decides whether the cancel button is shown.
        popView.P = true;
        popView.a = opt;
        // Every field has to be set before this call, because it shows the popup with whatever
        // values are set at that moment.
        popView.z();
        return popView;
    }


    /**
     * Two-button dialog that stays open on an outside touch, so the user must pick txt1 (confirm)
     * or txt2 (cancel).
     */
    public static BasePopupView showConfirmWithCallbacks(Context activity, CharSequence msg, CharSequence txt1, CharSequence txt2, c_2 action, a_2 cancel){
        f_2 opt = new f_2();
        opt.b = false;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.H = "";
        popView.I = msg;
        popView.J = null;
        popView.K = txt2;
        popView.L = txt1;
        popView.w = cancel;
        popView.x = action;
        popView.P = false;
        popView.a = opt;
        popView.z();
        return popView;
    }

    /**
     * Single confirm button labelled txt1; the cancel label is empty and there is no cancel
     * callback.
     */
    public static BasePopupView showConfirmWithCancel(Context activity, CharSequence msg, CharSequence txt1, c_2 action){
        f_2 opt = new f_2();
        opt.b = false;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.H = "";
        popView.I = msg;
        popView.J = null;
        popView.K = "";
        popView.L = txt1;
        popView.w = null;
        popView.x = action;
        popView.P = true;
        popView.a = opt;
        popView.z();
        return popView;
    }


    /**
     * Same as showConfirmWithCancel, except the caller decides whether an outside touch closes the
     * dialog.
     */
    public static BasePopupView showConfirmWithFlag(Context activity, CharSequence msg, CharSequence txt1, c_2 action, boolean dismissOnTouchOutside){
        f_2 opt = new f_2();
        opt.b = dismissOnTouchOutside;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.H = "";
        popView.I = msg;
        popView.J = null;
        popView.K = "";
        popView.L = txt1;
        popView.w = null;
        popView.x = action;
        popView.P = true;
        popView.a = opt;
        popView.z();
        return popView;
    }

    /**
     * Null button labels leave the popup's own default text in place, unlike the empty labels used
     * elsewhere.
     */
    public static BasePopupView showConfirmNoCancel(Context activity, CharSequence msg, c_2 action){
        f_2 opt = new f_2();
        opt.b = true;
        ConfirmPopupView popView = new ConfirmPopupView(activity, 0);
        popView.H = "";
        popView.I = msg;
        popView.J = null;
        popView.K = null;
        popView.L = null;
        popView.w = null;
        popView.x = action;
        popView.P = false;
        popView.a = opt;
        popView.z();
        return popView;
    }

    public static BasePopupView showLoadingWithText(Context activity, String text){
        f_2 opt = new f_2();
        opt.b = true;
        LoadingPopupView.b_2 spinner = LoadingPopupView.b_2.Spinner;
        LoadingPopupView popView = new LoadingPopupView(activity, 0);
        popView.B = text;
        // E() is called again after the style is set so the view picks up both the text and the
        // spinner.
        popView.E();
        popView.w = spinner;
        popView.E();
        popView.a = opt;
        popView.z();
        return popView;
    }

    /**
     * canCancel decides whether a touch outside closes the loading dialog; the text comes from a
     * fixed string resource.
     */
    public static BasePopupView showLoadingDefault(Context activity, boolean canCancel){
        f_2 opt = new f_2();
        opt.b = canCancel;
        String text = AppUtils.getString(R.string.oe);
        LoadingPopupView.b_2 spinner = LoadingPopupView.b_2.Spinner;
        LoadingPopupView popView = new LoadingPopupView(activity, 0);
        popView.B = text;
        popView.E();
        popView.w = spinner;
        popView.E();
        popView.a = opt;
        popView.z();
        return popView;
    }

}
