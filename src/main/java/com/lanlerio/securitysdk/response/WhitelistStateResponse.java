/*
 * Server reply whose single added field is the int state.
 */
package com.lanlerio.securitysdk.response;

public class WhitelistStateResponse extends BaseResponse {
    /** 1 on, 0 off */
    public int state;
}
