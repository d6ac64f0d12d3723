/*
 * Contract extending BasePresenter2, with one onRefresh callback for implementers.
 */
package com.lanlerio.aqsh.view.list;

import com.lanlerio.aqsh.ui.common.core.BasePresenter2;

public interface RefreshCallbackView extends BasePresenter2 {
    void onRefresh();
}
