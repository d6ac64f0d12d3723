/*
 * Server reply whose data field holds a list of DevicePhone items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.DevicePhone;

import java.util.List;

public class FindDevicePhoneByMoreResponse extends BaseResponse {
    public List<DevicePhone> data;
}
