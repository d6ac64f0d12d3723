package com.lanlerio.aqsh.ui.fun.phonebook;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class PhoneBookActivity extends BaseActivity {
}
