package com.lanlerio.securitysdk.response;

public class WhitelistStateResponse extends BaseResponse {
}
