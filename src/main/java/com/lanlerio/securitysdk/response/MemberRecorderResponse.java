package com.lanlerio.securitysdk.response;

public class MemberRecorderResponse extends BaseResponse {
}
