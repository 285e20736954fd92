// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

/** How a popup behaves: whether back, a tap outside it or a button tap closes it. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Whether a confirm/cancel tap also closes the popup. */
    public Boolean autoDismiss = true;
}
