/*
 * An immutable TabEntity holding a title and the drawable ids for the selected and unselected
 * states, read by the tab row each time it restyles.
 */
package com.lanlerio.common.tabLayout.entity;

import com.lanlerio.common.tabLayout.listener.TabEntity;

public class TabItem implements TabEntity {
    private final String title;
    /**
     * 0 means no icon, as the pager-titled tabs use.
     */
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
