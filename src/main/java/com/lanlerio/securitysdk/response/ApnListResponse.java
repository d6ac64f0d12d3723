/*
 * Server reply whose data field holds a list of ApnEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.ApnEntry;

import java.util.List;

public class ApnListResponse extends BaseResponse {
    public List<ApnEntry> data;
}
