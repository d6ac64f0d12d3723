package com.lanlerio.securitysdk.response;

public class BTTimerMeasureResponse extends BaseResponse {
}
