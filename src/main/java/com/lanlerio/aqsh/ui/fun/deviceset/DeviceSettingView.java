/*
 * Contract the device settings presenter uses to reach its screen: reload device info with a
 * completion callback, and get the pull-to-refresh container and its list.
 */
package com.lanlerio.aqsh.ui.fun.deviceset;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.aqsh.core.rx.AdCallback;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

public interface DeviceSettingView extends BaseToastView {

    // 重置设备信息
    void resetDeviceInfo(AdCallback callback);
    // 获得刷新容器
    SwipeToLoadLayout getSwipeToLoadLayout();
    // 获得列表容器
    RecyclerView getRecyclerView();

}
