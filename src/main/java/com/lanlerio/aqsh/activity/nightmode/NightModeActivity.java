package com.lanlerio.aqsh.activity.nightmode;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class NightModeActivity extends BaseActivity {
}
