/*
 * Parallel string fields, one per property of the watches; split each on "," to get its per-watch
 * entries.
 */
package com.lanlerio.securitysdk.response;

/** The account's watches, each field a list of "did-value" entries separated by ",". */
public class FindDeviceListByUserIdResponse extends BaseResponse {
    public String total_did_id;
    public String total_did_model;
    public String didstr;
    public String total_did_config;
    public String didrole;
}
