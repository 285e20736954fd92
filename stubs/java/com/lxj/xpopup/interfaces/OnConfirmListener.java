// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
