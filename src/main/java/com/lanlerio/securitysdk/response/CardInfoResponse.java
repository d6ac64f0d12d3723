package com.lanlerio.securitysdk.response;

public class CardInfoResponse extends BaseResponse {
}
