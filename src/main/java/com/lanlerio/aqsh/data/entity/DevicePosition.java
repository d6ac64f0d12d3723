package com.lanlerio.aqsh.data.entity;

import java.io.Serializable;

public class DevicePosition implements Serializable {
    public String did;
    public int datatype;
    public double lat, lng;
}
