package com.lanlerio.whitelist.activities;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class WhitelistNotActiveActivity extends BaseActivity {
}
