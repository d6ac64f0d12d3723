package com.lanlerio.aqsh.ui.fun.babycontact.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class BabyContactsActivity extends BaseActivity {
}
