/*
 * Plain holder of the service state for a did and its user, with flags and an end time.
 */
package com.lanlerio.aqsh.data.entity;

/** A watch's paid location service. */
public class DevicePositionMemberEntry {
    public String did;
    public long userId;
    public String uniqueid;
    /** 0 = running, 1 = over */
    public int over_flag;
    public int issub;
    public int isever;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String end_time;

    /**
     * Sets only did and over_flag; userId, issub and isever stay 0, and the strings stay null.
     */
    public DevicePositionMemberEntry(String did, int over_flag) {
        this.did = did;
        this.over_flag = over_flag;
    }
}
