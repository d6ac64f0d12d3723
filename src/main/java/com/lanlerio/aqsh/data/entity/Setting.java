/*
 * Plain per-watch holder that HomeDevicePhoneCache keeps by did.
 */
package com.lanlerio.aqsh.data.entity;

public class Setting {
    public String did;
    public long settingId;
    public boolean lbsOpen;
}
