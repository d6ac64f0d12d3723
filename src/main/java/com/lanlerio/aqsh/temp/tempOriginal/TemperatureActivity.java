package com.lanlerio.aqsh.temp.tempOriginal;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TemperatureActivity extends BaseActivity {
}
