package com.lanlerio.securitysdk.response;

public class FindHealthSetResponse extends BaseResponse {
}
