/*
 * Declares the same three callbacks as HealthDataView on top of the fragment view contract; the
 * container fragment implements it to receive presenter results.
 */
package com.lanlerio.aqsh.ui.fun.health;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

import java.util.List;

public interface HealthFragmentView extends BaseFragmentView {
    void onHealthDataList(List<HealthData> healthDataList);

    void onBloodPressureList(List<BpmBloodPressure> result, boolean isRefresh);

    void onHealthData(@Nullable HealthData healthData);
}
