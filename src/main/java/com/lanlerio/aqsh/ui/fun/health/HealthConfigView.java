package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

/**
 * The blood oxygen page's presenter: loads a page of readings.
 */
public interface HealthConfigView extends IPresenter {
    void loadHistory(Device device, String lastId, String lastTime);
}
