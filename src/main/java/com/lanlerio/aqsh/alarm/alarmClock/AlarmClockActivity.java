package com.lanlerio.aqsh.alarm.alarmClock;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AlarmClockActivity extends BaseActivity {
}
