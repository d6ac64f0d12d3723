package com.lanlerio.aqsh.ui.fun.jxsh;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SecurityActivity extends BaseActivity {
}
