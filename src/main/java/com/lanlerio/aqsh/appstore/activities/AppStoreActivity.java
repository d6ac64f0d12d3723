package com.lanlerio.aqsh.appstore.activities;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AppStoreActivity extends BaseActivity {
}
