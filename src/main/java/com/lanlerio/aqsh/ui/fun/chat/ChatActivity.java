package com.lanlerio.aqsh.ui.fun.chat;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class ChatActivity extends BaseActivity {
}
