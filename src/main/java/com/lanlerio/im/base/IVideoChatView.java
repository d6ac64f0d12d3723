/*
 * Everything a call action may do to its screen. It can enable the controls once connected, reach
 * the render manager and the waiting text, react to phone-state changes, and run the call timer
 * with its cap.
 */
package com.lanlerio.im.base;

import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

/**
 * The call screen, driven by its action.
 */
public interface IVideoChatView extends BaseToastView {
    /** The call is connected: the controls work. */
    void enableToOperate();

    IVideoViewManager getRenderViewManager();

    TextView getWaitingTips();

    void onPhoneStateChange(int state);

    void showMsg(String msg);

    /** The room's prepaid minutes for this call (balanceTime): the timer's cap. */
    void setCallTime(String balanceTime);

    /** Starts the call timer (and its cap). */
    void startCountTime();
}
