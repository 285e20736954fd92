// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.interfaces;

/** The confirm button of an input popup was tapped, with the text typed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
