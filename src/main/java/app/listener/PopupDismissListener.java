/*
 * Dismisses the popup it was built with on any click of the view it is attached to.
 */
package app.listener;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Click listener for a popup's close or OK button: dismisses that popup.
 */
public class PopupDismissListener implements View.OnClickListener {
    public final BasePopupView popupView;

    public PopupDismissListener(BasePopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        popupView.dismiss();
    }
}
