/*
 * The static post() sends code 1003 on the shared EventBus; subscribers pick the event out by its
 * class.
 */
package com.lanlerio.aqsh.event;

import com.lanlerio.aqsh.core.rx.EventBus;

/**
 * Code 1003: the ad list must be loaded again.
 */
public class AdRefreshEvent {
    public int code;

    public AdRefreshEvent(int code) {
        this.code = code;
    }

    public static void post() {
        EventBus.getDefault().post(new AdRefreshEvent(1003));
    }
}
