package com.lanlerio.securitysdk.response;

public class FindAdInfoNewResponse extends BaseResponse {
}
