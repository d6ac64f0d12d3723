package com.lanlerio.securitysdk.response;

public class BTExceptionAlarmResponse extends BaseResponse {
}
