// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

/**
 * How a popup behaves: whether back or a tap outside it closes it, and whether its confirm and
 * cancel buttons close it (autoDismiss).
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
}
