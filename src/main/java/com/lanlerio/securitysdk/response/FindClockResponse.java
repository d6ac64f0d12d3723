/*
 * Server reply whose data field holds a list of VoiceTMClockInfo items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.VoiceTMClockInfo;

import java.util.List;

public class FindClockResponse extends BaseResponse {
    public List<VoiceTMClockInfo> data;
}
