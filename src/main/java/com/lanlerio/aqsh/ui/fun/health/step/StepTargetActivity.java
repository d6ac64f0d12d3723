/*
 * Edits the watch's daily step target on the shared health-setting screen. The base class loads
 * the setting and calls onHealthSet, which fills the number field. save then sends the entered
 * value together with the loaded flag.
 */
package com.lanlerio.aqsh.ui.fun.health.step;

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
 * The daily step target (route device/health/step_target), saved with the step setting: the
 * target goes as its type, the counting switch as its flag.
 */
public class StepTargetActivity extends HealthSetActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The switch stays hidden because save sends healthSet.flag exactly as it was loaded and
        // never reads the switch's state.
        openSwitch.setVisibility(View.GONE);
        valueEdit.setHint(R.string.health_step_target);
    }

    @Override
    public void onHealthSet(@Nullable HealthSet set) {
        valueEdit.setText(String.valueOf(healthSet.target));
    }

    @Override
    protected Observable<BaseResponse> save(Device device, User user) {
        return ServerApi.updateStepData(user.userId, value(), 0, 0, device.did, user.loginname, healthSet.flag, null, null);
    }
}
