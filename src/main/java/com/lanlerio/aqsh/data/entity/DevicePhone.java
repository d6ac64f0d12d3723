/*
 * Read-only pair of did and phone with getters only; HomeFunctionPresenter copies each pair into
 * HomeDevicePhoneCache.
 */
package com.lanlerio.aqsh.data.entity;

public class DevicePhone {
    private String did;
    private String phone;

    public String getDid() {
        return did;
    }

    public String getPhone() {
        return phone;
    }
}
