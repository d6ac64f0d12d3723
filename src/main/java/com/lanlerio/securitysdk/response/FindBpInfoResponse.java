/*
 * Server reply whose data field holds a list of BpmBloodPressure items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.BpmBloodPressure;

import java.util.List;

public class FindBpInfoResponse extends BaseResponse {
    public List<BpmBloodPressure> data;
}
