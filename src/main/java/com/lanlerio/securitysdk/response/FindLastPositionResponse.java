/*
 * Server reply whose data field holds a list of DevicePosition items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.DevicePosition;

import java.util.List;

public class FindLastPositionResponse extends BaseResponse {
    public List<DevicePosition> data;
}
