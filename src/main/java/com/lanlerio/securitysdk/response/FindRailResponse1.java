package com.lanlerio.securitysdk.response;

public class FindRailResponse1 extends BaseResponse {
}
