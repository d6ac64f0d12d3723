package com.lanlerio.securitysdk.response;

public class SignDataResponse extends BaseResponse {
}
