package com.lanlerio.securitysdk.response;

public class FindBabyInfoResponse extends BaseResponse {
}
