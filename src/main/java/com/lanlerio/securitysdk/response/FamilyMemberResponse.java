package com.lanlerio.securitysdk.response;

public class FamilyMemberResponse extends BaseResponse {
}
