package com.lanlerio.securitysdk.response;

public class AliPayResponse extends BaseResponse {
}
