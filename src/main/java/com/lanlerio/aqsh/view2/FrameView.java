/*
 * View contract exposing a FrameLayout container and title text for hosted content.
 */
package com.lanlerio.aqsh.view2;

import android.widget.FrameLayout;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface FrameView extends BaseView {
    FrameLayout getContainer();

    String getTitleText();
}
