package com.lanlerio.aqsh.ui.fun.facelock;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class FaceLockActivity extends BaseActivity {
}
