package com.lanlerio.aqsh.ui.fun.monitor;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class MonitorActivity extends BaseActivity {
}
