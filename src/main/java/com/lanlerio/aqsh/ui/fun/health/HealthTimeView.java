package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

import java.util.Date;

/**
 * Callbacks carrying a time setting or time value for a device.
 */
public interface HealthTimeView extends IPresenter {
    void onTimeSync(Device device, boolean enable);

    void onTimeData(Device device, String time, Date date);
}
