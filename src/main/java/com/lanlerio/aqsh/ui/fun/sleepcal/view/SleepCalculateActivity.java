/*
 * Adapts HealthSetActivity to sleep monitoring by relabelling its switch and value field. It fills
 * them from the inherited healthSet's open and level values. It saves through updateSleepSetting,
 * with the switch as 1 or 0 and the entered value as the level.
 */
package com.lanlerio.aqsh.ui.fun.sleepcal.view;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.fun.health.HealthSetActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.securitysdk.response.FindFallsReminderResponse;

import app.server.api.ServerApi;
import rx.Observable;

/**
 * Sleep monitoring on or off and its level (route device/health/sleep_setting).
 */
public class SleepCalculateActivity extends HealthSetActivity {

    @Override
    protected void initViews() {
        super.initViews();
        openSwitch.setText(R.string.health_sleep_open);
        valueEdit.setHint(R.string.health_sleep_level);
    }

    @Override
    public void onHealthSet(@Nullable HealthSet set) {
        openSwitch.setChecked(healthSet.open == 1);
        valueEdit.setText(String.valueOf(healthSet.level));
    }

    @Override
    protected Observable<FindFallsReminderResponse> save(Device device, User user) {
        // Both values are narrowed to byte, which keeps only the low 8 bits, so a level of 200
        // would be sent as -56.
        return ServerApi.updateSleepSetting(user.userId, device.did, (byte) (openSwitch.isChecked() ? 1 : 0), (byte) value());
    }
}
