/*
 * Adds open, an int, to BaseResponse's status and message.
 */
package com.lanlerio.securitysdk.response;

public class CollectSmsSetStatusResponse extends BaseResponse {
    public int open;
}
