package com.lanlerio.aqsh.ui.fun.wifi;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class WifiActivity extends BaseActivity {
}
