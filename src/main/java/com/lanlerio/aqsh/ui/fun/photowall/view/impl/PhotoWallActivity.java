package com.lanlerio.aqsh.ui.fun.photowall.view.impl;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class PhotoWallActivity extends BaseActivity {
}
