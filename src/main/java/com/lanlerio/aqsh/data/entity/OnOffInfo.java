/*
 * Plain record of one power event and its time string.
 */
package com.lanlerio.aqsh.data.entity;

public class OnOffInfo {
    public String time;
    /** 1 power on, 2 power off. */
    public int type;
}
