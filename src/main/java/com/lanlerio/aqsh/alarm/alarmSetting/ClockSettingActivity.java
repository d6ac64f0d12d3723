package com.lanlerio.aqsh.alarm.alarmSetting;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class ClockSettingActivity extends BaseActivity {
}
