package com.lanlerio.securitysdk.response;

public class ChatRecordResponse extends BaseResponse {
}
