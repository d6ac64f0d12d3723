package com.lanlerio.aqsh.temp.tempSetting;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TempSettingActivity extends BaseActivity {
}
