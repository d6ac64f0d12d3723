/*
 * Server reply whose data field holds one HealthSet.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.bean.HealthSet;

public class FindHealthSetResponse extends BaseResponse {
    public HealthSet data;
}
