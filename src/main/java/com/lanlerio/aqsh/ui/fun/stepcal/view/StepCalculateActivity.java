package com.lanlerio.aqsh.ui.fun.stepcal.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class StepCalculateActivity extends BaseActivity {
}
