/*
 * View contract exposing the SwipeToLoadLayout and setRefreshing, so a presenter can start or stop
 * its refreshing state.
 */
package com.lanlerio.aqsh.view2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface SwipeRefreshView extends BaseView {
    SwipeToLoadLayout getSwipeLayout();

    void setRefreshing(boolean refresh);
}
