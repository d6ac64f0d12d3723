package com.lanlerio.securitysdk.response;

public class SearchWifiResponse extends BaseResponse {
}
