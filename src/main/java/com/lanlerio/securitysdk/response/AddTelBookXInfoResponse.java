/*
 * Carries only BaseResponse's status and message; it adds no fields.
 */
package com.lanlerio.securitysdk.response;

public class AddTelBookXInfoResponse extends BaseResponse {
}
