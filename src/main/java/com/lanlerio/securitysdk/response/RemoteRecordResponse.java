package com.lanlerio.securitysdk.response;

public class RemoteRecordResponse extends BaseResponse {
}
