package com.lanlerio.securitysdk.response;

public class FindTelResponse extends BaseResponse {
}
