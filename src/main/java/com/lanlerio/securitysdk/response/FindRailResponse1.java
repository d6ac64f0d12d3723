/*
 * Server reply whose data field holds a list of Rail items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.Rail;

import java.util.List;

public class FindRailResponse1 extends BaseResponse {
    public List<Rail> data;
}
