/*
 * Plain data carried as the data field of FindHealthSetResponse, with no logic of its own.
 */
package com.lanlerio.securitysdk.bean;

/** A watch's health settings: the daily step target, step counting on (1) or off (0), sleep monitoring on or off and its level. */
public class HealthSet {
    public int target;
    public int flag;
    public int open;
    public int level;
}
