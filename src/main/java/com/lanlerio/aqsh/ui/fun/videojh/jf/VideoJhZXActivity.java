package com.lanlerio.aqsh.ui.fun.videojh.jf;

import com.lanlerio.jccall.JcDialActivity;

/**
 * Juphoon video of a watch that supports monitoring (route video_jh/jfzx).
 */
public class VideoJhZXActivity extends JcDialActivity {
}
