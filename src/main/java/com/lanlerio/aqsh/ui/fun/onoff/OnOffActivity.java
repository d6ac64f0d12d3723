package com.lanlerio.aqsh.ui.fun.onoff;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class OnOffActivity extends BaseActivity {
}
