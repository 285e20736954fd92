// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.interfaces;

/** Told when a popup shows and when it goes away (popups that support it: InputConfirmPopupView). */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
