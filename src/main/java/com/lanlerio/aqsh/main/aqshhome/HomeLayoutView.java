/*
 * Contract for the home layout fragment view: device name and title display, tab selection,
 * content container access and content transparency.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.view.ViewGroup;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

public interface HomeLayoutView extends BaseFragmentView {
    void showDeviceName(String deviceName);

    void showTitle(String title);

   void setTabIndex(int index);

    ViewGroup getContentContainer();

    void setContentAlpha(float alpha);
}
