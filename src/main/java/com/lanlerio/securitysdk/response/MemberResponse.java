package com.lanlerio.securitysdk.response;

public class MemberResponse extends BaseResponse {
}
