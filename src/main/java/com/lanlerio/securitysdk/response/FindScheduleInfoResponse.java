package com.lanlerio.securitysdk.response;

public class FindScheduleInfoResponse extends BaseResponse {
}
