/*
 * Server reply whose single added field is the code string.
 */
package com.lanlerio.securitysdk.response;

public class CreateImgCheckCodeInfoResponse extends BaseResponse {
    /** The picture code to type back. */
    public String code;
}
