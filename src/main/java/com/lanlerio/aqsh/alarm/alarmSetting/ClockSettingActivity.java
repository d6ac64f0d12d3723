/*
 * Screen for adding one clock or reminder: two wheels give the hour (0–23) and minute (0–59). OK
 * sends the time, the trimmed label, the key_type from the intent and the check box state to the
 * server through the presenter.
 */
package com.lanlerio.aqsh.alarm.alarmSetting;

import android.widget.CheckBox;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.widget.wheelview.WheelView;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;

import java.util.Locale;

import app.server.api.ServerApi;
import rx.Observable;

/** A new voice clock (key_type 0) or reminder (1): time, label and on/off, saved with updateAlarmSetting. */
@Router("device/alarmSetting")
public class ClockSettingActivity extends BaseActivity<SettingPresenter<Object>> {

    @Override
    public int getLayoutId() {
        return R.layout.act_clock_setting;
    }

    @Override
    public SettingPresenter<Object> getAction() {
        // There is nothing to load on this screen, so the load source is an empty stream and its
        // callback does nothing.
        SettingPresenter<Object> presenter = new SettingPresenter<>(this, Observable::empty, v -> { });
        // The screen closes itself when the presenter reports the save done.
        presenter.saved = this::finish;
        return presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        WheelView hour = findViewById(R.id.hour), minute = findViewById(R.id.minute);
        hour.setMaxValue(23);
        minute.setMaxValue(59);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String label = ((EditText) findViewById(R.id.value)).getText().toString().trim(), did = SettingPresenter.did(this);
            // Locale.US keeps the digits ASCII; hour 7 and minute 5 give '07:05'.
            String time = String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue());
            mAction.save(ServerApi.updateAlarmSetting(Long.parseLong(did), SettingPresenter.user(this).loginname, label, time,
                    DateUtils.parseInt(getIntent().getStringExtra("key_type")),
                    ((CheckBox) findViewById(R.id.check)).isChecked(), did));
        });
    }
}
