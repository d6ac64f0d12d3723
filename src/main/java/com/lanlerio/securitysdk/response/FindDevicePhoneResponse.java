package com.lanlerio.securitysdk.response;

public class FindDevicePhoneResponse extends BaseResponse {
}
