/*
 * Plain holder of a named clock with its time string and an enabled flag.
 */
package com.lanlerio.aqsh.data.entity;

public class VoiceTMClockInfo {
    public long id;
    public String name, time;
    /** 2 on, 1 off. */
    public int enabled;
}
