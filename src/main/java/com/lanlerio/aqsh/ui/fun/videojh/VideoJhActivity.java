/*
 * Picks the video page for the current watch by testing its support in a fixed order: room call,
 * Juphoon call, Juphoon monitor, then "ry" for any other watch, and the first match wins. It opens
 * that route and finishes, so pressing back from the video page skips this screen.
 */
package com.lanlerio.aqsh.ui.fun.videojh;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.DeviceUtils;

/**
 * Video with the current watch (route video_jh): opens the page of the video service the watch
 * has: AnyChat rooms (br), a Juphoon call (jfiot) or monitor (jfzx), else RongYun (ry).
 */
public class VideoJhActivity extends BaseActivity {

    @Override
    protected void initViews() {
        Device device = getApp().getCurrentDevice();
        String page = DeviceUtils.supportsRoomVideoCall(device) ? "br"
                : DeviceUtils.supportsJcVideoCall(device) ? "jfiot"
                : DeviceUtils.supportsJcVideoMonitor(device) ? "jfzx" : "ry";
        open("SecurityGuard://video_jh/" + page);
        finish();
    }
}
