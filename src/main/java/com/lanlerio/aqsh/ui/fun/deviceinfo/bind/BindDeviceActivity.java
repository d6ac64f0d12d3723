package com.lanlerio.aqsh.ui.fun.deviceinfo.bind;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class BindDeviceActivity extends BaseActivity {
}
