package com.lanlerio.push.activity;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class HuaMiPushActivity extends BaseActivity {
}
