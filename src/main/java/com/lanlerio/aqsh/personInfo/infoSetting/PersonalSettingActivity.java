package com.lanlerio.aqsh.personInfo.infoSetting;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class PersonalSettingActivity extends BaseActivity {
}
