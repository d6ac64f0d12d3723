/*
 * Serializable snapshot of one located position of a watch: its coordinates, address, fix source
 * and time string.
 */
package com.lanlerio.aqsh.data.entity;

import java.io.Serializable;

public class DevicePosition implements Serializable {
    public String did;
    /** how the watch located itself: 1 GPS, 2 cell towers, 3 WiFi */
    public int datatype;
    public double lat, lng;
    public String address;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String time;
}
