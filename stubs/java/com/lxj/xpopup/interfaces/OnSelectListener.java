// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.interfaces;

/** A row of a list popup was chosen. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
