/*
 * Per-tab data for the tab layout library: an unselected icon, a selected icon and a title.
 */
package app.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface TabInfo extends CustomTabEntity {
    int getTabUnselectedIcon();

    int getTabSelectedIcon();

    String getTabTitle();
}
