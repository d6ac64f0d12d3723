package com.lanlerio.aqsh.personInfo.info;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class PersonalInfoActivity extends BaseActivity {
}
