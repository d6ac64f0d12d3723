package com.lanlerio.securitysdk.response;

public class CollectSmsListResponse extends BaseResponse {
}
