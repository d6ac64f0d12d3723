package com.lanlerio.aqsh.ui.fun.videojh.jf;

import com.lanlerio.jccall.JcDialActivity;

/**
 * A Juphoon video call with the current watch (route video_jh/jfiot).
 */
public class VideoJhIOTActivity extends JcDialActivity {
}
