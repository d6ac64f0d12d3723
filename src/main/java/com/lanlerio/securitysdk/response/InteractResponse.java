package com.lanlerio.securitysdk.response;

public class InteractResponse extends BaseResponse {
}
