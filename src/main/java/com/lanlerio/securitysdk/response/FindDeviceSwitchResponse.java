package com.lanlerio.securitysdk.response;

public class FindDeviceSwitchResponse extends BaseResponse {
}
