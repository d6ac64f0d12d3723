/*
 * Server reply whose data field holds a list of BTTimerMeasureEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.BTTimerMeasureEntry;

import java.util.List;

public class BTTimerMeasureResponse extends BaseResponse {
    public List<BTTimerMeasureEntry> data;
}
