/*
 * Creates the SDK's video view for the activity and adds it to the given root with the caller's
 * layout parameters, so it fills the call screen's video area.
 */
package com.lanlerio.anychatcall.render;

import android.app.Activity;
import android.view.ViewGroup;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.lanlerio.im.base.IVideoViewManager;

/**
 * The call's video: the SDK's render view filling the screen's video area.
 */
public class VideoRenderManager implements IVideoViewManager {
    @Override
    public void init(Activity activity, ViewGroup root, ViewGroup.LayoutParams renderParams) {
        root.addView(AnyChatCoreSDK.getInstance(activity).createVideoView(activity), renderParams);
    }
}
