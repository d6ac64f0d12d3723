/*
 * Server reply whose single added field is the ssid string.
 */
package com.lanlerio.securitysdk.response;

public class FindWifiInfoResponse extends BaseResponse {
    /** The network the watch is connected to. */
    public String ssid;
}
