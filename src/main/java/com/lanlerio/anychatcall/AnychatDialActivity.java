package com.lanlerio.anychatcall;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AnychatDialActivity extends BaseActivity {
}
