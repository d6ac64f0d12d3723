package com.lanlerio.aqsh.ui.fun.videojh;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class VideoJhActivity extends BaseActivity {
}
