package com.lanlerio.securitysdk.response;

public class FindAlarmInfoResponse extends BaseResponse {
}
