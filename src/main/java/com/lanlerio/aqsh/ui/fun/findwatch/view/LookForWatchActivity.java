package com.lanlerio.aqsh.ui.fun.findwatch.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class LookForWatchActivity extends BaseActivity {
}
