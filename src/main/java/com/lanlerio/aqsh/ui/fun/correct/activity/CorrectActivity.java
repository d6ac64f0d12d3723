package com.lanlerio.aqsh.ui.fun.correct.activity;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class CorrectActivity extends BaseActivity {
}
