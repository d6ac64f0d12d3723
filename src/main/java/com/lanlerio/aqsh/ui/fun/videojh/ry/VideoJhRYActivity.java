package com.lanlerio.aqsh.ui.fun.videojh.ry;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class VideoJhRYActivity extends BaseActivity {
}
