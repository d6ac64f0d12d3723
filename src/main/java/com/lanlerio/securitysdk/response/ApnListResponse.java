package com.lanlerio.securitysdk.response;

public class ApnListResponse extends BaseResponse {
}
