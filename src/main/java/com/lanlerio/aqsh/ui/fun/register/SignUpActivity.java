package com.lanlerio.aqsh.ui.fun.register;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SignUpActivity extends BaseActivity {
}
