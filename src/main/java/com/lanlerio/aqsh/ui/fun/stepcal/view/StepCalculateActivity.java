/*
 * Adapts HealthSetActivity to step counting, showing only the switch; the switch follows the
 * inherited healthSet's flag. Saving calls updateStepData with the loaded target, zeros for the
 * two following arguments and the switch as 1 or 0.
 */
package com.lanlerio.aqsh.ui.fun.stepcal.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.fun.health.HealthSetActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.server.api.ServerApi;
import rx.Observable;

/**
 * Step counting on or off (route device/health/step_setting), saved with the step setting: the
 * switch goes as its flag, the target as its type.
 */
public class StepCalculateActivity extends HealthSetActivity {

    @Override
    protected void initViews() {
        super.initViews();
        openSwitch.setText(R.string.health_step_open);
        // Hidden because nothing is typed here: the save sends the target as loaded into
        // healthSet.
        valueEdit.setVisibility(View.GONE);
    }

    @Override
    public void onHealthSet(@Nullable HealthSet set) {
        openSwitch.setChecked(healthSet.flag == 1);
    }

    @Override
    protected Observable<BaseResponse> save(Device device, User user) {
        return ServerApi.updateStepData(user.userId, healthSet.target, 0, 0, device.did, user.loginname, openSwitch.isChecked() ? 1 : 0, null, null);
    }
}
