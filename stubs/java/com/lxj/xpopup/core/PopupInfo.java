// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

/**
 * How a popup behaves: whether back or a tap outside it closes it, whether its confirm and cancel
 * buttons close it (autoDismiss), and the most height its content may take (0: no limit).
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /**
     * Unlike XPopup, these stub popups never read autoDismiss, hasShadowBg or xPopupCallback.
     */
    public Boolean autoDismiss = true;
    /** Popups with a text field: open the keyboard / focus the field when shown. */
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText;
    /** Dim the screen behind the popup. */
    public Boolean hasShadowBg = true;
    public com.lxj.xpopup.interfaces.XPopupCallback xPopupCallback;
    public int maxHeight;
}
