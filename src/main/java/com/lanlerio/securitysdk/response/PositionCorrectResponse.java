package com.lanlerio.securitysdk.response;

public class PositionCorrectResponse extends BaseResponse {
}
