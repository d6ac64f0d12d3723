package com.lanlerio.aqsh.ui.fun.deviceinfo.relation;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class RelationActivity extends BaseActivity {
}
