package com.lanlerio.aqsh.profile;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class ProfileActivity extends BaseActivity {
}
