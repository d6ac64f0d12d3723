package com.lanlerio.aqsh.ui.fun.videojh.jf;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class VideoJhIOTActivity extends BaseActivity {
}
