package com.lanlerio.aqsh.map;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class GoogleMapActivity extends BaseActivity {
}
