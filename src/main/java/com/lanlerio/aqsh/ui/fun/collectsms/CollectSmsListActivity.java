package com.lanlerio.aqsh.ui.fun.collectsms;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class CollectSmsListActivity extends BaseActivity {
}
