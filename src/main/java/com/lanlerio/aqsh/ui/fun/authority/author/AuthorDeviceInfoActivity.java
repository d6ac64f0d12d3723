package com.lanlerio.aqsh.ui.fun.authority.author;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class AuthorDeviceInfoActivity extends BaseActivity {
}
