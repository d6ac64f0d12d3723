package com.lanlerio.aqsh.sos;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class SOSActivity extends BaseActivity {
}
