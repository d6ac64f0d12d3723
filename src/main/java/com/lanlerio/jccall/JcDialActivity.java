package com.lanlerio.jccall;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class JcDialActivity extends BaseActivity {
}
