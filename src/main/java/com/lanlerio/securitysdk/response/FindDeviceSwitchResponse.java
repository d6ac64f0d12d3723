/*
 * Server reply with one setting value as a string, to be parsed as needed.
 */
package com.lanlerio.securitysdk.response;

public class FindDeviceSwitchResponse extends BaseResponse {
    /** The setting asked for (clock_type), as saved. */
    public String value;
}
