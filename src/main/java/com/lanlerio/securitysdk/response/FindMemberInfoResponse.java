package com.lanlerio.securitysdk.response;

public class FindMemberInfoResponse extends BaseResponse {
}
