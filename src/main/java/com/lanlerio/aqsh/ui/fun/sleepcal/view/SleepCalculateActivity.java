package com.lanlerio.aqsh.ui.fun.sleepcal.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SleepCalculateActivity extends BaseActivity {
}
