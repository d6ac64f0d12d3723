package com.lanlerio.securitysdk.response;

public class FindClockResponse extends BaseResponse {
}
