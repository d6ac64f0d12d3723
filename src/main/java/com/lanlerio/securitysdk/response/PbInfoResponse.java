package com.lanlerio.securitysdk.response;

public class PbInfoResponse extends BaseResponse {
}
