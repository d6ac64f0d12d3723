package com.lanlerio.securitysdk.response;

public class FindLastPositionResponse extends BaseResponse {
}
