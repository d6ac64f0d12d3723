/*
 * Read by the tab row whenever the selection changes, not only when the tabs are built.
 */
package com.lanlerio.common.tabLayout.listener;

/**
 * One tab: its title and its icons when selected and not (0 for none).
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
