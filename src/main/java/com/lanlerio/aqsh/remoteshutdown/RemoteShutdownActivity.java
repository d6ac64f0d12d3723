package com.lanlerio.aqsh.remoteshutdown;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class RemoteShutdownActivity extends BaseActivity {
}
