/*
 * Plain pair of a command string and its time string.
 */
package com.lanlerio.aqsh.data.entity;

public class CacheCmdEntry {
    public String cmd, time;
}
