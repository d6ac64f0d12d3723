package com.lanlerio.aqsh.ui.fun.videojh.br;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class VideoJhBRActivity extends BaseActivity {
}
