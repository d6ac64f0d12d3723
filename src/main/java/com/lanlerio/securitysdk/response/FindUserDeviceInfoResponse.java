/*
 * Server reply whose data field holds a list of Device items, read for both kinds of query.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.Device;

import java.util.List;

public class FindUserDeviceInfoResponse extends BaseResponse {
    /** the devices of the authorization requests or authorizations asked for */
    public List<Device> data;
}
