package com.lanlerio.securitysdk.response;

public class FindSelectionWifiResponse extends BaseResponse {
}
