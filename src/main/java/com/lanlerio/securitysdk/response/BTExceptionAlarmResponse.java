/*
 * Server reply whose data field holds one BTExceptionAlarmEntry.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.BTExceptionAlarmEntry;

public class BTExceptionAlarmResponse extends BaseResponse {
    public BTExceptionAlarmEntry data;
}
