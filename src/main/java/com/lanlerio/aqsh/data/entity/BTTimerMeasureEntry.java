/*
 * Plain public-field holder of one timed entry of a watch, keyed by did and time_id.
 */
package com.lanlerio.aqsh.data.entity;

public class BTTimerMeasureEntry {
    public String did;
    public int time_id;
    public String time;
    public int open;
    public int type;
}
