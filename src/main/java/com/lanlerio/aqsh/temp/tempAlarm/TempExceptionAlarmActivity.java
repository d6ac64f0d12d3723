package com.lanlerio.aqsh.temp.tempAlarm;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TempExceptionAlarmActivity extends BaseActivity {
}
