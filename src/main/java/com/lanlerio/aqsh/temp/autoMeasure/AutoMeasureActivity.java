package com.lanlerio.aqsh.temp.autoMeasure;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AutoMeasureActivity extends BaseActivity {
}
