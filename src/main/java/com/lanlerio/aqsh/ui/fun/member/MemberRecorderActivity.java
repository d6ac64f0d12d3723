package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class MemberRecorderActivity extends BaseActivity {
}
