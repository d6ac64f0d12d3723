package com.lanlerio.aqsh.temp.tempTimer;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TempTimerActivity extends BaseActivity {
}
