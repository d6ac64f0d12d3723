package com.lanlerio.aqsh.falls;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class FallsOldActivity extends BaseActivity {
}
