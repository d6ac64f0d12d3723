package com.lanlerio.aqsh.data.entity;

public class Setting {
    public long settingId;
    public boolean lbsOpen;
}
