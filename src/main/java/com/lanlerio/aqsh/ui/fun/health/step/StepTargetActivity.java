package com.lanlerio.aqsh.ui.fun.health.step;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class StepTargetActivity extends BaseActivity {
}
