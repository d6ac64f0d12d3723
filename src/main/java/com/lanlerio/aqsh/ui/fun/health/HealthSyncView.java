package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

import java.util.Date;

/**
 * The blood pressure page's presenter: sends the measure command and loads a page of readings.
 */
public interface HealthSyncView extends IPresenter {
    void sendMeasureCommand(Device device, boolean combined);

    void loadHistory(Device device, String lastId, Date lastTime);
}
