/*
 * Given the activity and a root ViewGroup, adds the call's render views using renderParams.
 */
package com.lanlerio.im.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Puts the call's video into the screen.
 */
public interface IVideoViewManager {
    void init(Activity activity, ViewGroup root, ViewGroup.LayoutParams renderParams);
}
