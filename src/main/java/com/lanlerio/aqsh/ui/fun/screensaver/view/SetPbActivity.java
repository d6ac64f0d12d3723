package com.lanlerio.aqsh.ui.fun.screensaver.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SetPbActivity extends BaseActivity {
}
