package app.tab;

/**
 * Supplies a tab's title and one icon for each selection state.
 */
public interface TabInfo {
    int getTabUnselectedIcon();

    int getTabSelectedIcon();

    String getTabTitle();
}
