/*
 * Supplies a tab title and its selected and unselected icon values through the TabInfo interface;
 * each getter returns its stored field unchanged.
 */
package app.room.model;

import app.tab.TabInfo;

public class TabItem implements TabInfo {

    public int    iconUnSel;
    public int    iconSel;
    public String title;

    /**
     * Note the argument order: title, then the unselected icon, then the selected icon. Swapping
     * the two ints would swap the icons.
     */
    public TabItem(String title, int iconUnSel, int iconSel) {
        this.title = title;
        this.iconUnSel = iconUnSel;
        this.iconSel = iconSel;
    }

    @Override
    public int getTabSelectedIcon() {
        return iconSel;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return iconUnSel;
    }
}
