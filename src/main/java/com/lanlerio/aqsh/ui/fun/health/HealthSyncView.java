package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

import java.util.Date;

/**
 * Callbacks carrying a sync state or sync time for a device.
 */
public interface HealthSyncView extends IPresenter {
    void onSyncState(Device device, boolean enable);

    void onSyncData(Device device, String time, Date date);
}
