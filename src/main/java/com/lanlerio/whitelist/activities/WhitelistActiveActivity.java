package com.lanlerio.whitelist.activities;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class WhitelistActiveActivity extends BaseActivity {
}
