package com.lanlerio.aqsh.ui.fun.videojh.ry;

import com.lanlerio.im.activities.DialActivity;

/**
 * Calls the current watch (route video_jh/ry): the messaging (RongYun) dial screen.
 */
public class VideoJhRYActivity extends DialActivity {
}
