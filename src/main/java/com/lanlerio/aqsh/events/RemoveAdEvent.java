/*
 * Plain payload that carries only eventCode, set by whoever posts it.
 */
package com.lanlerio.aqsh.events;

/**
 * Code 104: the ad on screen is gone, the splash may move on.
 */
public class RemoveAdEvent {
    public int eventCode;
}
