package com.lanlerio.securitysdk.response;

public class AppDetailResponse extends BaseResponse {
}
