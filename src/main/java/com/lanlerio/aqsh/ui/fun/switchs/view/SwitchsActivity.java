package com.lanlerio.aqsh.ui.fun.switchs.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SwitchsActivity extends BaseActivity {
}
