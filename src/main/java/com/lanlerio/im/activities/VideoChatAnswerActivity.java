package com.lanlerio.im.activities;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class VideoChatAnswerActivity extends BaseActivity {
}
