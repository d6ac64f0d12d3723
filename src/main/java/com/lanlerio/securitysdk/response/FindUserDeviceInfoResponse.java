package com.lanlerio.securitysdk.response;

public class FindUserDeviceInfoResponse extends BaseResponse {
}
