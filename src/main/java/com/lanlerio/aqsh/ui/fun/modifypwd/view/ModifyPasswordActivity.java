package com.lanlerio.aqsh.ui.fun.modifypwd.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {
}
