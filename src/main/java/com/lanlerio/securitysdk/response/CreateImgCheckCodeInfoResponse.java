package com.lanlerio.securitysdk.response;

public class CreateImgCheckCodeInfoResponse extends BaseResponse {
}
