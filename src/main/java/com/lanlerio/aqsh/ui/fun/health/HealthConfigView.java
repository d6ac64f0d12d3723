package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

/**
 * Reports one configuration key and its value for a device.
 */
public interface HealthConfigView extends IPresenter {
    void onConfigResult(Device device, String key, String value);
}
