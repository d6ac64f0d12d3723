/*
 * Server reply whose data field holds a list of TelBookX items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.TelBookX;

import java.util.List;

public class FindTelbookXInfoResponse extends BaseResponse {
    public List<TelBookX> data;
}
