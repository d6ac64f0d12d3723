package com.lanlerio.aqsh.ui.fun.trail.activity;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class TrailActivity extends BaseActivity {
}
