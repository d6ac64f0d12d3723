package com.lanlerio.securitysdk.response;

public class FindJxshResponse extends BaseResponse {
}
