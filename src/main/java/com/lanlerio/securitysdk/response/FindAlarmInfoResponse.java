/*
 * Server reply whose data field holds a list of AlarmInfo items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.AlarmInfo;

import java.util.List;

public class FindAlarmInfoResponse extends BaseResponse {
    public List<AlarmInfo> data;
}
