package com.lanlerio.aqsh.ui.fun.family;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class FamilyMemberActivity extends BaseActivity {
}
