/*
 * Server reply with a list of DevicePositionMemberEntry items and an int remind_days beside it.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;

import java.util.List;

public class DevicePositionMemberResponse extends BaseResponse {
    public List<DevicePositionMemberEntry> data;
    public int remind_days;
}
