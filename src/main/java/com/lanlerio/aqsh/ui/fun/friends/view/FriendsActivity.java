package com.lanlerio.aqsh.ui.fun.friends.view;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class FriendsActivity extends BaseActivity {
}
