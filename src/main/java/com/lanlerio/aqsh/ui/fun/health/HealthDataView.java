package com.lanlerio.aqsh.ui.fun.health;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.ui.common.core.BaseView;

import java.util.List;

/**
 * Health data callbacks shared by the health pages: a list of records, a page of blood pressure
 * records with a refresh flag, and one possibly null record.
 */
public interface HealthDataView extends BaseView {

    void onHealthDataList(List<HealthData> healthDataList);

    void onBloodPressureList(List<BpmBloodPressure> result, boolean isRefresh);

    void onHealthData(@Nullable HealthData healthData);
}
