package com.lanlerio.aqsh.ui.fun.videojh.br;

import com.lanlerio.anychatcall.AnychatDialActivity;

/**
 * Calls the current watch in its AnyChat room (route video_jh/br).
 */
public class VideoJhBRActivity extends AnychatDialActivity {
}
