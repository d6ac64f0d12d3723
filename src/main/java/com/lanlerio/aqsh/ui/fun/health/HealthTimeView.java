package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.IPresenter;

import java.util.Date;

/**
 * The heart rate page's presenter: sends the measure command and loads a page of readings.
 */
public interface HealthTimeView extends IPresenter {
    void sendMeasureCommand(Device device, boolean fromSummary);

    void loadHistory(Device device, String lastId, Date lastTime);
}
