/*
 * Server reply whose data field holds a list of Bpm rows.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.bean.Bpm;

import java.util.List;

public class FindBmpInfoResponse extends BaseResponse {
    public List<Bpm> data;
}
