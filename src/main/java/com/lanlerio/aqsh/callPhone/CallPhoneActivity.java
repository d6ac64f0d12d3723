package com.lanlerio.aqsh.callPhone;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class CallPhoneActivity extends BaseActivity {
}
