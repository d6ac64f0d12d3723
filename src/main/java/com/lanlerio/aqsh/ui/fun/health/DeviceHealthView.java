/*
 * Declares two callbacks: one for a changed Device and one for a Device with an integer state.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

public interface DeviceHealthView extends IPresenter {
    void onDeviceChanged(Device device);

    void onDeviceValue(Device device, int state);
}
