package com.lanlerio.aqsh.workmode;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class WorkModeActivity extends BaseActivity {
}
