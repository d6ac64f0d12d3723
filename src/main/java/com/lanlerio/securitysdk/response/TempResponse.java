package com.lanlerio.securitysdk.response;

public class TempResponse extends BaseResponse {
}
