package com.lanlerio.aqsh.temp.tempChange;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TemperatureFormatChangeActivity extends BaseActivity {
}
