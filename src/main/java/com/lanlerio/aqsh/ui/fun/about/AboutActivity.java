package com.lanlerio.aqsh.ui.fun.about;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AboutActivity extends BaseActivity {
}
