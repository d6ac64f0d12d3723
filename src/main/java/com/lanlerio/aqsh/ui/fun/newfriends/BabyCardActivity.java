package com.lanlerio.aqsh.ui.fun.newfriends;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class BabyCardActivity extends BaseActivity {
}
