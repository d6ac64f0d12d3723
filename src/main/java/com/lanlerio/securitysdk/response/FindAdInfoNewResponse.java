/*
 * Server reply whose data field holds a list of Advertise2 items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.Advertise2;

import java.util.List;

public class FindAdInfoNewResponse extends BaseResponse {
    public List<Advertise2> data;
}
