/*
 * Adds an int code to BaseResponse; it is checked apart from status.
 */
package com.lanlerio.securitysdk.response;

/** Reply to a watch command: code 200 when the watch took it. */
public class BaseCmdResponse extends BaseResponse {
    public int code;
}
