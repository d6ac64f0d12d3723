/*
 * Callbacks from the tab row, sent either when a new tab is selected or when the already selected
 * tab is tapped again.
 */
package com.lanlerio.common.tabLayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
