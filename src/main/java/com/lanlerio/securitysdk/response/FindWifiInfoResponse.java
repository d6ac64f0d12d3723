package com.lanlerio.securitysdk.response;

public class FindWifiInfoResponse extends BaseResponse {
}
