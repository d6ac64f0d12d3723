package com.lanlerio.aqsh.ui.fun.sms;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SMSActivity extends BaseActivity {
}
