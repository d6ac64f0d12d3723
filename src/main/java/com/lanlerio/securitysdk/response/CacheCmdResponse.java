/*
 * Server reply whose data field holds a list of CacheCmdEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.CacheCmdEntry;

import java.util.List;

public class CacheCmdResponse extends BaseResponse {
    public List<CacheCmdEntry> data;
}
