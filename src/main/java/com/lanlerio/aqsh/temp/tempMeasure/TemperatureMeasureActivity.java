package com.lanlerio.aqsh.temp.tempMeasure;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TemperatureMeasureActivity extends BaseActivity {
}
